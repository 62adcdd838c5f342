package com.km.live.model

import kf.c_2

/**
 * pkStep is nullable: it is 0 when omitted in Kotlin, but can still be null.
 */
data class RoomKeepLive(
    @c_2("pkStep") val pkStep: Int? = 0, // pk状态
)
