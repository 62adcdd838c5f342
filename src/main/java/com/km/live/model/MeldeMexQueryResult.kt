/*
 * Wraps a paged result: a read-only list of UserProfile entries and its PageInfo, both null when
 * absent from the JSON.
 */
package com.km.live.model

import com.km.core.common.PageInfo
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import order.UserProfile

data class MeldeMexQueryResult(
    @SerializedName("list") val list: List<UserProfile>? = null,
    @SerializedName("pageInfo") val pageInfo: PageInfo? = null
) : Serializable
