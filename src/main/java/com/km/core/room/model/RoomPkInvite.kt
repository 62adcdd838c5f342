/*
 * PK invitation payload, a RoomPKBase subtype carrying the inviting UserProfile, which may be
 * null, an integer type and a wait count.
 */
package com.km.core.room.model

import order.UserProfile
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class RoomPkInvite(
        @SerializedName("from")
        val from: UserProfile? = null,
        @SerializedName("type")
        var type: Int,
        @SerializedName("waitSecond")
        var waitSecond: Int//过期计时
) : RoomPKBase(), Serializable
