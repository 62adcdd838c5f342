/*
 * Gson target pairing an rid with optional end-of-stream stats.
 */
package com.km.live.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class LiveEndDataResult(
    @SerializedName("rid")
    val rid: Int = 0,
    @SerializedName("stats")
    val stats: LiveEndDataStats? = null
):Serializable
