package com.km.live.model

import java.io.Serializable
import kf.c_2

/**
 * Both default to null, so readers must handle a missing rank or score.
 */
data class LiveRankInfo(@c_2("rank") val rank: Int? = null,@c_2("score") val score: Long? = null) :
    Serializable {

}
