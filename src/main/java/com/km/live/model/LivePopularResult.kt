package com.km.live.model

import com.km.core.common.PageInfo
import java.io.Serializable
import kf.c_2

/**
 * list may be null; each entry's getItemType tells anchor from banner.
 */
data class LivePopularResult(
    @c_2("list")
    val list: List<LivePopularItem>? = null,
    @c_2("pageInfo")
    val pageInfo: PageInfo? = null
) : Serializable
