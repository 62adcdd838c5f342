/*
 * Gson-mapped record of a user's identity number with its tag text, tag image and tag font color.
 */
package com.quavovo.solrivo.model

import com.google.gson.annotations.SerializedName

class UserIdentification(
    @SerializedName("identity")
    val identity: Int, @SerializedName("tag") val tag: String,
    @SerializedName("tag_img") val tag_img: String,
    @SerializedName("tag_font_color") val tag_font_color: String
)
