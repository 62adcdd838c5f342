package com.km.live.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 随机房间
 */
data class LiveRandomRoomResult(@SerializedName("rid") val rid: Int? = null) : Serializable
