/*
 * Gson-mapped mic invitation payload; the JSON key "fromUid" is bound to the property named uid,
 * so renaming that key breaks decoding of the inviter id.
 */
package com.km.core.room.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class LiveMsgMicInvite (
    @SerializedName("seatType")
    val seatType: Int,
    @SerializedName("micType")
    val micType: Int,
    // 请求位置
    @SerializedName("pos")
    val pos: Int,
    // 请求用户昵称
    @SerializedName("fromNick")
    val fromNick: String,
    // 对方id
    @SerializedName("fromUid")
    val uid: Int,

    @SerializedName("waitSecond")
    val waitSecond: Int
) : Serializable
