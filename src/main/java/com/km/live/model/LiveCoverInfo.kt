/*
 * Holds a uid, rname, cover string and locked flag, each defaulting to null, so a partial payload
 * still builds an object.
 */
package com.km.live.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class LiveCoverInfo(
    @SerializedName("uid") val uid: Int? = null,
    @SerializedName("rname") val rname: String? = null,
    @SerializedName("cover") val cover: String? = null,
    @SerializedName("locked") val locked: Boolean? = null
) : Serializable
