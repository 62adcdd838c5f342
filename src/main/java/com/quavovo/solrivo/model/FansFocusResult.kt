package com.quavovo.solrivo.model

import com.km.core.common.PageInfo
import kf.c_2

/**
 * One page of the focus list with its paging info.
 */
@Deprecated("")
data class FansFocusResult(
  @c_2("pageInfo") val pageInfo: PageInfo?,
  @c_2("list") val list: MutableList<FansFocusItem>?
)
