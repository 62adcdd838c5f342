/*
 * Gson model of gift level data, mapping the JSON key val to value because val is a Kotlin
 * keyword.
 */
package com.km.core.model

import com.google.gson.annotations.SerializedName

data class GiftLevelInfoBean(
    @SerializedName("lv")
    val lv: Int?,
    @SerializedName("val") val value: Int,
    @SerializedName("next_val") val nextVal: Int,
    @SerializedName("lv_type") val lvType: Int,  //等级类型
    @SerializedName("add_val") val addVal: Int
)
