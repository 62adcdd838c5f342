/*
 * Joins the two voice indication maps into a pair for RankCollectJob's combine step.
 */
package com.km.live.ui.room

import voice.channel.LiveMessage

internal class RankCombiner {
    companion object {
        suspend fun combineRankMaps(
            c: Map<Int, LiveMessage>,
            d: Map<Int, LiveMessage>,
        ) = c to d
    }
}
