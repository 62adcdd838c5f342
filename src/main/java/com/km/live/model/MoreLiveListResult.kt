/*
 * Gson model for one page of the live room list, with paging info; both may be null.
 */
package com.km.live.model

import com.km.core.common.PageInfo
import com.google.gson.annotations.SerializedName

data class MoreLiveListResult(
    @SerializedName("list")
    val list: List<MoreLiveListRoomInfo>? = null,
    @SerializedName("pageInfo")
    val pageInfo: PageInfo? = null,
)
