package com.km.live.model

import java.io.Serializable

/**
 * 系统
 */
data class LiveMsgSys(
    var message: String? = null,
) : Serializable
