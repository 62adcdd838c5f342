/*
 * A rank position and score. Each one is zero when its key is missing.
 */
package com.km.live.model

import com.google.gson.annotations.SerializedName

data class RankInfo(
    @SerializedName("rank")
    val rank:Int = 0,
    @SerializedName("score")
    val score:Int = 0
)
