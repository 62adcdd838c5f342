package com.km.live.model

import com.km.core.common.PageInfo
import java.io.Serializable
import kf.c_2

/**
 * Every field may be null, so callers must handle a missing list or total.
 */
data class LiveOnlineResult(
    @c_2("list")
    val list: List<LiveOnlineUserInfo>? = null,
    @c_2("pageInfo")
    val pageInfo: PageInfo? = null,
    @c_2("total")
    val total: Int? = null
) : Serializable
