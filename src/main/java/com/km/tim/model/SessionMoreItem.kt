package com.km.tim.model

import kf.c_2

/**
 * Each field falls back to 0 or an empty string.
 */
data class SessionMoreItem(
    @c_2(value = "id") val id: Int = 0,
    @c_2(value = "iconResId") val iconResId: Int = 0,
    @c_2(value = "content") val content: String = ""
)
