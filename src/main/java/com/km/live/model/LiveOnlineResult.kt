/*
 * Holds one page of online users, its paging info and a total; missing JSON fields stay null.
 */
package com.km.live.model

import com.km.core.common.PageInfo
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class LiveOnlineResult(
    @SerializedName("list")
    val list: List<LiveOnlineUserInfo>? = null,
    @SerializedName("pageInfo")
    val pageInfo: PageInfo? = null,
    @SerializedName("total")
    val total: Int? = null
) : Serializable
