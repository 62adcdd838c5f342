package com.km.live.ui.room

import app.flow.h_2

private class TokenCollectJob(
    private val fragment: LiveHostFragment,
) {
    suspend fun run() {
        // The default channel flow must stay first, because TokenUpdater reads its default token
        // from pair.first.
        val flow = h_2.i(
            h_2.s(LiveHostFragment.getLiveViewModelOf(fragment).defaultChannelTokenFlow()),
            h_2.s(LiveHostFragment.getLiveViewModelOf(fragment).channelTokenFlow()),
            TokenCombiner::combineTokens,
        )
        flow.collect(
            TokenUpdater
        )
    }
}
