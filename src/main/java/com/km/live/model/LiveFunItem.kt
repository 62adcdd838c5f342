package com.km.live.model

import java.io.Serializable
import kf.c_2

/**
 * Unlike the other models here, every field is non-null and required when constructed.
 */
data class LiveFunItem(
    @c_2("itemId") val itemId: Int,
    @c_2("defaultTextResId") val defaultTextResId: Int,
    @c_2("defaultImgResId") val defaultImgResId: Int
) : Serializable
