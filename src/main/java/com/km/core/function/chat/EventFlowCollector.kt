/*
 * Suspends collecting the view model's messageFlow, sending every gift event to an EventCollector
 * for dispatch.
 */
package com.km.core.function.chat

import kotlinx.coroutines.CoroutineScope

class EventFlowCollector(
    private val activity: ChatRoomActivity
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        activity.chatRoomViewModel.messageFlow.collect(EventCollector(activity))
    }
}
