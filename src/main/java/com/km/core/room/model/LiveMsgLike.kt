package com.km.core.room.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * @Desc: 点赞
 */
data class LiveMsgLike(

    @SerializedName("num")
    var num: String? = null, //"num":"点赞数"

) : Serializable
