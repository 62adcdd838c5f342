/*
 * Gson-mapped PK game state, a RoomPKBase subtype holding the anchor entries, a step, the timing
 * values and a wait count.
 */
package com.km.core.room.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Only list is nullable, so callers must null-check it before reading the anchor entries.
 */
data class RoomPkGame(
        @SerializedName("list")
        val list: List<RoomPkGameAnchor>? = null,
        @SerializedName("step")
        val step: Int,
        @SerializedName("stime")
        val stime: Long, //开始时间 就是时间点
        @SerializedName("etime")
        val etime: Long, //结束时间 就是时间点
        @SerializedName("time")
        val time: Long,
        @SerializedName("mode")
        val mode: Int,
        @SerializedName("waitSecond")
        val waitSecond: Int
) : RoomPKBase(), Serializable
