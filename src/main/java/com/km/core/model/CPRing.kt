package com.km.core.model

import kf.c_2

data class CPRing(
    @c_2("image") val image: String? = null,
    @c_2("days") val days: Int? = 0
) {
}
