/*
 * Gson target for end-of-stream stats, mapping lowercase JSON keys onto camelCase properties;
 * because every parameter has a default, missing keys keep those defaults.
 */
package com.km.live.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class LiveEndDataStats(
    @SerializedName("diamonds")
    val diamonds: Int = 0,
    @SerializedName("livetime")
    val liveTime: String = "",
    @SerializedName("newfans")
    val newFans: Int = 0,
    @SerializedName("onlinefans")
    val onlineFans: Int = 0,
    @SerializedName("senders")
    val senders: Int = 0,
    @SerializedName("spectators")
    val spectators: Int = 0
):Serializable
