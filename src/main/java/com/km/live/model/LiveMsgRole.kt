package com.km.live.model

import java.io.Serializable

/**
 * 角色
 */
data class LiveMsgRole(
    val by: LiveUserInfo? = null,
    val role: Int? = null,
    val to: List<Int>? = null,
    val note: String? = null,
) : Serializable
