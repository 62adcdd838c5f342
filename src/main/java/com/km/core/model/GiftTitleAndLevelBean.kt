/*
 * Pairs title and level info, each nullable with a null default.
 */
package com.km.core.model

import com.google.gson.annotations.SerializedName

data class GiftTitleAndLevelBean(
    @SerializedName("titleInfo")
    val titleInfo: GiftTitleInfoBean? = null,
    @SerializedName("levelInfo") val levelInfo: GiftLevelInfoBean? = null
)
