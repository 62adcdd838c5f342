/*
 * Pairs an integer rid, which defaults to zero, with a nullable LiveEndDataStats, both parsed from
 * JSON.
 */
package com.km.core.room.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName
data class LiveEndDataResult(
        @SerializedName("rid")
        val rid: Int = 0,
        @SerializedName("stats")
        val stats: LiveEndDataStats? = null,
) : Serializable
