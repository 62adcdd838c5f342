package com.km.live.model

import pd.c_2

/**
 * rInfo defaults to null, so a room entry may carry no details.
 */
data class MoreLiveListRoomInfo(
    @c_2("rinfo")
    val rInfo: RInfo? = null,
)
