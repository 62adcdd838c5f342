package com.km.live.model

import java.io.Serializable
import kf.c_2

/**
 * locked is a nullable Boolean, so null stays distinct from false.
 */
data class LiveCoverInfo(
    @c_2("uid") val uid: Int? = null,
    @c_2("rname") val rname: String? = null,
    @c_2("cover") val cover: String? = null,
    @c_2("locked") val locked: Boolean? = null
) : Serializable
