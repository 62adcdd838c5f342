package com.km.live.model

import pd.c_2

/**
 * Rank and score both default to zero when not supplied.
 */
data class RankInfo(
    @c_2("rank")
    val rank:Int = 0,
    @c_2("score")
    val score:Int = 0
)
