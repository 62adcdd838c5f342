package com.km.live.model

import java.io.Serializable
import kf.c_2

/**
 * data is non-null, and its own fields are non-null too.
 */
data class AnchorGuideResult(
    @c_2("data") val data: AnchorGuideData
) : Serializable
