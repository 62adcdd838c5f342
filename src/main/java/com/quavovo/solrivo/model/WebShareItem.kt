package com.quavovo.solrivo.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 共享协议内容
 */
data class WebShareItem(
    @SerializedName("link")
    val link: String? = null,
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("share_title")
    val share_title: String? = null,
    @SerializedName("share_content")
    val share_content: String? = null,
    @SerializedName("share_url")
    val share_url: String? = null,
    @SerializedName("shareInsideUrl")
    val shareInsideUrl: String? = null,
    @SerializedName("share_image")
    val share_image: String? = null,
    @SerializedName("channels")
    val channels: String? = null,
    @SerializedName("inside_only")
    val inside_only: Boolean? = false,

    ) : Serializable
