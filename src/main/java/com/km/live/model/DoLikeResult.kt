package com.km.live.model

import java.io.Serializable
import kf.c_2

/**
 * data is non-nullable, so a result always carries a DoLikeData.
 */
data class DoLikeResult(
    @c_2("data") val data: DoLikeData,
) : Serializable
