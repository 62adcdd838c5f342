/*
 * Gson model of one ranking page with entries, paging data and a self entry.
 */
package app.live.model

import com.km.core.common.PageInfo
import com.google.gson.annotations.SerializedName

/**
 * All three fields default to null.
 */
data class RankAnchorListResult(
    @SerializedName("list")
    val list: List<LiveRankUserInfo>? = null,
    @SerializedName("pageInfo")
    val pageInfo: PageInfo? = null,
    @SerializedName("self")
    val self: LiveRankUserInfo? = null
)
