/*
 * Collects the view model's game list, skipping null emissions, and hands each list to
 * GameListCollector for as long as the flow runs.
 */
package com.km.live.ui.room

import kotlinx.coroutines.flow.filterNotNull

private class GameListCollectJob(
    private val fragment: LiveHostFragment,
) {
    suspend fun run() {
        LiveHostFragment.getLiveViewModelOf(fragment).gameListFlow().filterNotNull()
            .collect(GameListCollector(fragment))
    }
}
