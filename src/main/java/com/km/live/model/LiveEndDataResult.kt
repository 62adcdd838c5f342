package com.km.live.model

import java.io.Serializable
import pd.c_2

/**
 * Serializable so it can travel in a Bundle; stats stays null when absent.
 */
data class LiveEndDataResult(
    @c_2("rid")
    val rid: Int = 0,
    @c_2("stats")
    val stats: LiveEndDataStats? = null
):Serializable
