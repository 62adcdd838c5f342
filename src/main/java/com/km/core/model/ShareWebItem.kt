package com.km.core.model

import kf.c_2

/**
 * Property names mirror the annotated keys as written; every field defaults to null.
 */
data class ShareWebItem(
    @c_2("shareInsideUrl")
    val shareInsideUrl: String? = null,
    @c_2("share_title")
    val share_title: String? = null,
    @c_2("share_content")
    val share_content: String? = null,
    @c_2("share_image")
    val share_image: String? = null
)
