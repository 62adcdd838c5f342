package app.live.model

import kf.c_2

/**
 * A missing key leaves 0, so 0 cannot be told apart from absent.
 */
data class RankInfo(
    @c_2("rank")
    val rank: Int = 0,
    @c_2("score")
    val score: Int = 0
)
