package com.km.core.model

import com.km.core.common.PageInfo
import kf.c_2

/**
 * list and pageInfo have no defaults and must always be supplied; cpInfo may be absent.
 */
data class RelationUserResultBean(
    @c_2("list")
    val list: List<RelationUserItemBean>,
    @c_2("cpInfo")
    val cpInfo: CPInfo? = null,
    @c_2("pageInfo")
    val pageInfo: PageInfo
)
