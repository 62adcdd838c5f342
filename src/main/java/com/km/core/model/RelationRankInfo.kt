/*
 * Gson-mapped rank and score pair; both are nullable, so callers must handle null.
 */
package com.km.core.model

import com.google.gson.annotations.SerializedName

data class RelationRankInfo(
    @SerializedName("rank")
    val rank: Int?,
    @SerializedName("score")
    val score: Long?
)
