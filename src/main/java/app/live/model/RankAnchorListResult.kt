package app.live.model

import com.km.core.common.PageInfo
import kf.c_2

/**
 * Every field defaults to null when its key is absent. self is the caller's own entry, apart from
 * list.
 */
data class RankAnchorListResult(
    @c_2("list")
    val list: List<LiveRankUserInfo>? = null,
    @c_2("pageInfo")
    val pageInfo: PageInfo? = null,
    @c_2("self")
    val self: LiveRankUserInfo? = null
)
