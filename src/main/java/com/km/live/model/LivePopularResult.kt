/*
 * Holds a page of popular items; plain Gson builds every entry as the base LivePopularItem, not
 * its subclass.
 */
package com.km.live.model

import com.km.core.common.PageInfo
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class LivePopularResult(
    @SerializedName("list")
    val list: List<LivePopularItem>? = null,
    @SerializedName("pageInfo")
    val pageInfo: PageInfo? = null
) : Serializable
