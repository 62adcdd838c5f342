package com.km.live.model

import com.km.core.common.PageInfo
import java.io.Serializable
import kf.c_2

/**
 * The list is mutable, so changing it later also changes equals and hashCode.
 */
data class LiveContributeResult(
    @c_2("list") val list: MutableList<LiveOnlineUserInfo>? = null,
    @c_2("self") val self: LiveOnlineUserInfo? = null,
    @c_2("pageInfo") val pageInfo: PageInfo? = null,
    @c_2("total") val total: Int? = null
) : Serializable
