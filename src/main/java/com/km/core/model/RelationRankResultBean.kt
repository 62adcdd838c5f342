package com.km.core.model

import com.km.core.common.PageInfo
import json.JsonName

/**
 * Both fields are nullable, so check list and pageInfo before use.
 */
data class RelationRankResultBean(
    @JsonName("list")
    val list: List<RelationRankUiBean>?,
    @JsonName("pageInfo")
    val pageInfo: PageInfo?
)
