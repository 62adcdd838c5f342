package com.km.live.model

import com.km.core.common.PageInfo
import pd.c_2

/**
 * self is held apart from list and defaults to null.
 */
data class RankAnchorListResult(
    @c_2("list")
    val list: List<LiveRankUserInfo>? = null,
    @c_2("pageInfo")
    val pageInfo: PageInfo? = null,
    @c_2("self")
    val self: LiveRankUserInfo? = null
)
