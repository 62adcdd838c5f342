/*
 * Describes a family offered as a share target; every field is nullable, so a JSON key that is
 * absent leaves that field null.
 */
package com.km.core.model

import com.google.gson.annotations.SerializedName

data class ShareFamilyItem(
    @SerializedName("fid")
    val fid: Int? = null,
    @SerializedName("avatar")
    val avatar: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("memberNum")
    val memberNum: Int? = null,
    @SerializedName("familyName")
    val familyName: String? = null
)
