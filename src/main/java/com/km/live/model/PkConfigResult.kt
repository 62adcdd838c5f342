package com.km.live.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * PK 胜负结果
 * */
data class PkConfigResult(
    @SerializedName("matchNum") val matchNum: Int, // 匹配PK
    @SerializedName("matchWin") val matchWin: Int, //胜利次数
    @SerializedName("inviteWin") val inviteWin: Int, // 邀请PK胜利次数
) : Serializable
