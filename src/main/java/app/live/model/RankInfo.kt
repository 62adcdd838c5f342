/*
 * Gson model of a rank position and score.
 */
package app.live.model

import com.google.gson.annotations.SerializedName

/**
 * Both default to 0.
 */
data class RankInfo(
    @SerializedName("rank")
    val rank: Int = 0,
    @SerializedName("score")
    val score: Int = 0
)
