/*
 * Gson-mapped system message wrapper holding one nullable message text.
 */
package com.km.core.room.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class LiveMsgSys(
    //消息体内容
    @SerializedName("message")
    var message: String? = null
) : Serializable
