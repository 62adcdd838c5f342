/*
 * Carries share-page data for one user: uid, head image, nickname, simple info and share info.
 * Every field is nullable and defaults to null.
 */
package com.km.tim.model

import com.google.gson.annotations.SerializedName

data class ShareUserPageItem(
    @SerializedName(value = "uid") val uid: Int? = null,
    @SerializedName(value = "headImg") val headImg: String? = null,
    @SerializedName(value = "nick") val nick: String? = null,
    @SerializedName(value = "simpleInfo") val simpleInfo: String? = null,
    @SerializedName(value = "shareInfo") val shareInfo: String? = null
)
