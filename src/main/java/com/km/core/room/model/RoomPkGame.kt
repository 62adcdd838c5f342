package com.km.core.room.model

import java.io.Serializable
import kf.c_2

/**
 * stime and etime are points in time, while time is kept as a separate value.
 */
data class RoomPkGame(
        @c_2("list")
        val list: List<RoomPkGameAnchor>? = null,
        @c_2("step")
        val step: Int,
        @c_2("stime")
        val stime: Long, //开始时间 就是时间点
        @c_2("etime")
        val etime: Long, //结束时间 就是时间点
        @c_2("time")
        val time: Long,
        @c_2("mode")
        val mode: Int,
        @c_2("waitSecond")
        val waitSecond: Int
) : RoomPKBase(), Serializable
