/*
 * Collects countFlow minus its -99 values and hands each count to FirstChargeObserver;
 * collectLatest cancels handling of an older count when a newer one arrives.
 */
package com.km.core.function.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class UnreadCountLambda(
    private val activity: ChatRoomActivity
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        FilteredFlow(activity.chatRoomViewModel.countFlow).collectLatest(
            FirstChargeObserver(activity)
        )
    }
}
