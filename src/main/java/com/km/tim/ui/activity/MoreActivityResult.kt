/*
 * Holds one page of activities as Gson reads it; the view model treats a missing list as empty.
 */
package com.km.tim.ui.activity

import com.google.gson.annotations.SerializedName
import com.km.core.common.PageInfo

data class MoreActivityResult(
    @SerializedName("list")
    val list: List<ActivityInfo>? = null,
    @SerializedName("pageInfo")
    val pageInfo: PageInfo? = null,
)
