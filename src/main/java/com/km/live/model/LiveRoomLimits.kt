package com.km.live.model

import java.io.Serializable
import kf.c_2

/**
 * All three default to null, so callers must tell a missing limit from zero.
 */
data class LiveRoomLimits(
    @c_2("ban") val ban: Int? = null,
    @c_2("admin") val admin: Int? = null,
    @c_2("ban_chat") val ban_chat: Int? = null
) : Serializable
