package com.km.live.model

import java.io.Serializable

// 实时在线
data class LiveMsgTopOnline(
        val topUsers:List<LiveUserInfo>? = null,

        // 在线实时人数
        val userCnt: Int? = null
) : Serializable
