/*
 * One room entry, holding its details from the JSON key "rinfo".
 */
package com.km.live.model

import com.google.gson.annotations.SerializedName

data class MoreLiveListRoomInfo(
    @SerializedName("rinfo")
    val rInfo: RInfo? = null,
)
