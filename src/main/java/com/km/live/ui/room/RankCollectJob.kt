/*
 * Pairs the latest local and remote voice indication maps, ignoring nulls, and passes each pair to
 * RankFilter; nothing is emitted until both flows have produced a map.
 */
package com.km.live.ui.room

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull

internal class RankCollectJob(
    private val fragment: LiveHostFragment,
) {
    suspend fun run() {
        val flow = combine(
            fragment.localVoiceIndications.filterNotNull(),
            fragment.voiceIndications.filterNotNull(),
            RankCombiner::combineRankMaps,
        )
        flow.collect(
            RankFilter
        )
    }
}
