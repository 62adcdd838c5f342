package com.km.live.model

import com.km.core.common.PageInfo
import pd.c_2

/**
 * Both fields default to null, so callers must handle a missing list.
 */
data class MoreLiveListResult(
    @c_2("list")
    val list: List<MoreLiveListRoomInfo>? = null,
    @c_2("pageInfo")
    val pageInfo: PageInfo? = null,
)
