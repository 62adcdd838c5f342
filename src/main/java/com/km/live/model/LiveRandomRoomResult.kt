package com.km.live.model

import java.io.Serializable
import kf.c_2

/**
 * 随机房间
 */
data class LiveRandomRoomResult(@c_2("rid") val rid: Int? = null) : Serializable
