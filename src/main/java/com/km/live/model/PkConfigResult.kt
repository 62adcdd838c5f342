package com.km.live.model

import java.io.Serializable

import kf.c_2

/**
 * PK 胜负结果
 * */
data class PkConfigResult(
    @c_2("matchNum") val matchNum: Int, // 匹配PK
    @c_2("matchWin") val matchWin: Int, //胜利次数
    @c_2("inviteWin") val inviteWin: Int, // 邀请PK胜利次数
) : Serializable
