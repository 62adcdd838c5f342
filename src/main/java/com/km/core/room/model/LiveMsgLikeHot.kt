package com.km.core.room.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * @Desc: 热点消息
 */
data class LiveMsgLikeHot(

    @SerializedName("msg")
    var msg: String? = null, //"msg":"热点消息 如: xxx点了赞."

    @SerializedName("toAccounts")
    var toAccounts: List<String>? = null,

) : Serializable
