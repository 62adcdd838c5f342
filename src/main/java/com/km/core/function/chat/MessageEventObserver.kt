/*
 * Suspends collecting MentionEvents.eventsState and hands each payload to MessageEventCollector,
 * which opens the matching user card.
 */
package com.km.core.function.chat

import kotlinx.coroutines.CoroutineScope
import app.mention.MentionEvents

class MessageEventObserver(
    private val activity: ChatRoomActivity
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        MentionEvents.eventsState.collect(
            MessageEventCollector(activity)
        )
    }
}
