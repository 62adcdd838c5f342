package com.km.live.ui.room

import app.flow.h_2

private class RankCollectJob(
    private val fragment: LiveHostFragment,
) {
    suspend fun run() {
        // The mic map is first and the voice map second; RankFilter merges them, so the order does
        // not change its result.
        val flow = h_2.i(
            h_2.s(fragment.micStateFlow),
            h_2.s(fragment.voiceStateFlow),
            RankCombiner::combineRankMaps,
        )
        flow.collect(
            RankFilter
        )
    }
}
