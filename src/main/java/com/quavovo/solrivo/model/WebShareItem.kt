package com.quavovo.solrivo.model

import java.io.Serializable
import kf.c_2

/**
 * 共享协议内容
 */
data class WebShareItem(
    @c_2("link")
    val link: String? = null,
    @c_2("image")
    val image: String? = null,
    @c_2("share_title")
    val share_title: String? = null,
    @c_2("share_content")
    val share_content: String? = null,
    @c_2("share_url")
    val share_url: String? = null,
    @c_2("shareInsideUrl")
    val shareInsideUrl: String? = null,
    @c_2("share_image")
    val share_image: String? = null,
    @c_2("channels")
    val channels: String? = null,
    @c_2("inside_only")
    val inside_only: Boolean? = false,

    ) : Serializable
