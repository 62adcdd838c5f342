/*
 * Carries a web share's shareInsideUrl, title, content and image, each nullable and mapped from
 * its own JSON key.
 */
package com.km.core.model

import com.google.gson.annotations.SerializedName

data class ShareWebItem(
    @SerializedName("shareInsideUrl")
    val shareInsideUrl: String? = null,
    @SerializedName("share_title")
    val share_title: String? = null,
    @SerializedName("share_content")
    val share_content: String? = null,
    @SerializedName("share_image")
    val share_image: String? = null
)
