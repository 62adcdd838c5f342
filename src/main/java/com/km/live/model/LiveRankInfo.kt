/*
 * Carries a rank and a score that Gson reads from JSON.
 */
package com.km.live.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class LiveRankInfo(@SerializedName("rank") val rank: Int? = null,@SerializedName("score") val score: Long? = null) :
    Serializable {

}
