/*
 * Holds counters and timestamps parsed from JSON; every field has a non-null default, so an absent
 * key leaves zero or an empty string.
 */
package com.km.core.room.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName
/**
 * Counters are Int, the endts and begints timestamps are Long, and livetime stays a string.
 */
data class LiveEndDataStats(
        @SerializedName("like")
        val like: Int = 0,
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
        @SerializedName("receivers")
        val receivers: Int = 0,
        @SerializedName("userDiamonds")
        val userDiamonds: Int = 0,
        @SerializedName("spectators")
        val spectators: Int = 0,
        @SerializedName("endts")
        val endTs: Long = 0,
        @SerializedName("begints")
        val beginTs: Long = 0,
) : Serializable
