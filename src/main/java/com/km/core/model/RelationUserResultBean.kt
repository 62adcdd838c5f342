/*
 * Holds one page of relation users from JSON, with optional cpInfo and the paging details.
 */
package com.km.core.model

import com.km.core.common.PageInfo
import com.google.gson.annotations.SerializedName

data class RelationUserResultBean(
    @SerializedName("list")
    val list: List<RelationUserItemBean>,
    @SerializedName("cpInfo")
    val cpInfo: CPInfo? = null,
    @SerializedName("pageInfo")
    val pageInfo: PageInfo
)
