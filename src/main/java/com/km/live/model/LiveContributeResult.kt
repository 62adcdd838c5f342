/*
 * Holds one page of contribution entries plus a separate self entry, paging data and a total, each
 * defaulting to null when the JSON omits it.
 */
package com.km.live.model

import com.km.core.common.PageInfo
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class LiveContributeResult(
    @SerializedName("list") val list: MutableList<LiveOnlineUserInfo>? = null,
    @SerializedName("self") val self: LiveOnlineUserInfo? = null,
    @SerializedName("pageInfo") val pageInfo: PageInfo? = null,
    @SerializedName("total") val total: Int? = null
) : Serializable
