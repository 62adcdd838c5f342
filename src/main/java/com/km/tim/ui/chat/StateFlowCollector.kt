package com.km.tim.ui.chat

import kotlinx.coroutines.flow.collectLatest

/**
 * Feeds filtered badge values to GiftReceiveCollector. collectLatest cancels an unfinished handler
 * when a newer value arrives.
 */
internal class StateFlowCollector(
    private val activity: TimIMChatActivity,
) {

    suspend fun collectState() {
        val source = activity.viewModel.getUnreadBadgeState()
        val filtered = FilteredFlow(upstream = source)
        val receiver = GiftReceiveCollector(activity = activity)
        filtered.collectLatest(receiver::collectInt)
    }
}
