/*
 * Carries a live room's token reply, mapped from JSON by Gson.
 */
package com.km.core.room.model

import com.google.gson.annotations.SerializedName
/**
 * All fields default to null, so callers must null-check each one.
 */
data class LiveRoomTokenResult(
    @SerializedName("token")
    val token: String? = null,
    @SerializedName("channelName")
    val channelName: String? = null,
    @SerializedName("def_channel_token")
    val def_channel_token: String? = null,
    @SerializedName("uid")
    val uid: Int? = null,
    @SerializedName("anchor")
    val anchor: Int? = null,
    @SerializedName("mode")
    val mode: Int? = null,
)
