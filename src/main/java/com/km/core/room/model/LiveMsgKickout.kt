package com.km.core.room.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName
import order.UserProfile

/**
 * @Desc: 踢出房间
 */
data class LiveMsgKickout(

    //执行操作者
    @SerializedName("by")
    val by: UserProfile? = null,

    @SerializedName("status")
    val status: Int? = null,

    @SerializedName("to")
    val to: List<Int>? = null,

    ) : Serializable
