package com.km.live.model

import java.io.Serializable
import kf.c_2

/**
 * Both fields are non-null Strings, each tagged with its c_2 key.
 */
data class AnchorGuideData(
    @c_2("title") val title: String,
    @c_2("content") val content: String
) : Serializable
