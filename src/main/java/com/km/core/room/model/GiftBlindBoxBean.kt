package com.km.core.room.model

import kf.c_2

/**
 * Both id and name are required, non-null and have no defaults.
 */
data class GiftBlindBoxBean(
    @c_2("id")
    val id: Int,
    @c_2("name")
    val name: String,
)
