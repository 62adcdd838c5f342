/*
 * Gson wrapper whose "data" key holds the DoLikeData payload.
 */
package com.km.live.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class DoLikeResult(
    @SerializedName("data") val data: DoLikeData,
) : Serializable
