/*
 * Gson model for one page of an anchor ranking. It also holds a single separate entry read from
 * "self".
 */
package com.km.live.model

import com.km.core.common.PageInfo
import com.google.gson.annotations.SerializedName

data class RankAnchorListResult(
    @SerializedName("list")
    val list: List<LiveRankUserInfo>? = null,
    @SerializedName("pageInfo")
    val pageInfo: PageInfo? = null,
    @SerializedName("self")
    val self: LiveRankUserInfo? = null
)
