/*
 * Gson model of a title entry where every field is nullable, and only targetUrl can be reassigned
 * after parsing.
 */
package com.km.core.model

import com.google.gson.annotations.SerializedName

data class GiftTitleInfoBean(
    @SerializedName("img")
    val img: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("sub_title")
    val subTitle: String? = null,
    @SerializedName("target_url") var targetUrl: String? = null
)
