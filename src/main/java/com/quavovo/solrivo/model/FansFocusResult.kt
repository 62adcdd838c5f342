/*
 * Holds one page of fan or follow entries plus the server's paging info.
 */
package com.quavovo.solrivo.model

import com.km.core.common.PageInfo
import com.google.gson.annotations.SerializedName

@Deprecated("")
data class FansFocusResult(
  @SerializedName("pageInfo") val pageInfo: PageInfo?,
  @SerializedName("list") val list: MutableList<FansFocusItem>?
)
