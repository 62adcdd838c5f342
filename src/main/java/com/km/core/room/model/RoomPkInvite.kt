package com.km.core.room.model

import app.room.RoomUserInfo
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Mutable type and waitSecond feed hashCode; waitSecond is the countdown until the invite expires.
 */
data class RoomPkInvite(
        @SerializedName("from")
        val from: RoomUserInfo? = null,
        @SerializedName("type")
        var type: Int,
        @SerializedName("waitSecond")
        var waitSecond: Int//过期计时
) : RoomPKBase(), Serializable
