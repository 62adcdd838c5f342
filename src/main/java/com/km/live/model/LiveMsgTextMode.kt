package com.km.live.model

import java.io.Serializable

/**
 * 设置直播文本模式
 */
data class LiveMsgTextMode(
    var textMode: Int = 0,
) : Serializable
