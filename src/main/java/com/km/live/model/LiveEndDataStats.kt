package com.km.live.model

import java.io.Serializable
import pd.c_2

/**
 * liveTime is text while every other count is an Int defaulting to zero.
 */
data class LiveEndDataStats(
    @c_2("diamonds")
    val diamonds: Int = 0,
    @c_2("livetime")
    val liveTime: String = "",
    @c_2("newfans")
    val newFans: Int = 0,
    @c_2("onlinefans")
    val onlineFans: Int = 0,
    @c_2("senders")
    val senders: Int = 0,
    @c_2("spectators")
    val spectators: Int = 0
):Serializable
