/*
 * Describes one entry with an integer id, an icon resource id and text content.
 */
package com.km.tim.model

import com.google.gson.annotations.SerializedName

data class SessionMoreItem(
    @SerializedName(value = "id") val id: Int = 0,
    @SerializedName(value = "iconResId") val iconResId: Int = 0,
    @SerializedName(value = "content") val content: String = ""
)
