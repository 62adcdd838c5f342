/*
 * Gson wrapper whose "data" key holds an AnchorGuideData title and content.
 */
package com.km.live.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class AnchorGuideResult(
    @SerializedName("data") val data: AnchorGuideData
) : Serializable
