package com.km.core.room.model

import app.room.RoomUserInfo
import java.io.Serializable
import kf.c_2

/**
 * Mutable type and waitSecond feed hashCode; waitSecond is the countdown until the invite expires.
 */
data class RoomPkInvite(
        @c_2("from")
        val from: RoomUserInfo? = null,
        @c_2("type")
        var type: Int,
        @c_2("waitSecond")
        var waitSecond: Int//过期计时
) : RoomPKBase(), Serializable
