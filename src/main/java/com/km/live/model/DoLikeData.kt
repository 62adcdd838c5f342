package com.km.live.model

import java.io.Serializable
import kf.c_2

/**
 * num is a String, so parse it before using it in arithmetic.
 */
data class DoLikeData(
    @c_2("num") val num: String
) : Serializable
