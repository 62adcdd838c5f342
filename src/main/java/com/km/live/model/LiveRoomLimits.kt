/*
 * Holds the ban, admin and ban_chat values that Gson reads; absent keys stay null.
 */
package com.km.live.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class LiveRoomLimits(
    @SerializedName("ban") val ban: Int? = null,
    @SerializedName("admin") val admin: Int? = null,
    @SerializedName("ban_chat") val ban_chat: Int? = null
) : Serializable
