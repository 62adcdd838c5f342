package com.km.live.ui.room

import app.flow.h_2

private class GameListCollectJob(
    private val fragment: LiveHostFragment,
) {
    suspend fun run() {
        // Suspends until collection ends, so run it in its own coroutine.
        h_2.s(LiveHostFragment.getLiveViewModelOf(fragment).gameListFlow())
            .collect(GameListCollector(fragment))
    }
}
