package com.km.live.model

import com.km.core.common.PageInfo
import java.io.Serializable
import kf.c_2
import order.UserProfile

/**
 * Both fields default to null, so an instance can be built with no arguments.
 */
data class MeldeMexQueryResult(
    @c_2("list") val list: List<UserProfile>? = null,
    @c_2("pageInfo") val pageInfo: PageInfo? = null
) : Serializable
