package com.km.live.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Both fields are non-null Strings, each tagged with its SerializedName key.
 */
data class AnchorGuideData(
    @SerializedName("title") val title: String,
    @SerializedName("content") val content: String
) : Serializable
