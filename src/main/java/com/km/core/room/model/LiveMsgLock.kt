package com.km.core.room.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * @Desc: 锁定房间
 */
data class LiveMsgLock(
    @SerializedName("isLock")
    val isLock: Boolean? = false
) : Serializable
