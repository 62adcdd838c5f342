/*
 * Pairs the latest non-null default and channel tokens from the view model and hands each pair to
 * TokenUpdater. No pair is produced until both tokens exist, and a change to either one yields a
 * new pair.
 */
package com.km.live.ui.room

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull

internal class TokenCollectJob(
    private val fragment: LiveHostFragment,
) {
    suspend fun run() {
        val flow = combine(
            fragment.viewModel.defaultChannelToken.filterNotNull(),
            fragment.viewModel.channelToken.filterNotNull(),
            TokenCombiner::combineTokens,
        )
        flow.collect(
            TokenUpdater
        )
    }
}
