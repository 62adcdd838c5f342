/*
 * Gson model of a guide song whose fields are all non-null, and only downloadType is var, so it
 * alone can change after parsing.
 */
package com.km.core.model

import com.google.gson.annotations.SerializedName

data class GuideSong(
    @SerializedName("sid")
    val sid: Int,
    @SerializedName("uid")
    val uid: Int,
    @SerializedName("path")
    val path: String,
    @SerializedName("nick")
    val nick: String,
    @SerializedName("headImg")
    val headImg: String,
    @SerializedName("itemType")
    val itemType: Int,
    @SerializedName("downloadType")
    var downloadType: Int,
)
