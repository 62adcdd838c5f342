/*
 * Gson-mapped page of relation ranking rows: a nullable list of RelationRankUiBean items plus
 * nullable PageInfo pagination data.
 */
package com.km.core.model

import com.km.core.common.PageInfo
import com.google.gson.annotations.SerializedName

data class RelationRankResultBean(
    @SerializedName("list")
    val list: List<RelationRankUiBean>?,
    @SerializedName("pageInfo")
    val pageInfo: PageInfo?
)
