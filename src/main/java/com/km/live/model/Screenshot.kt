package com.km.live.model

import java.io.Serializable

import kf.c_2

/**
 * Neither field has a default, so every construction must supply enable and interval.
 */
data class Screenshot(
    @c_2("enable")
    val enable: Boolean,
    @c_2("interval")
    val interval: Int
) : Serializable
