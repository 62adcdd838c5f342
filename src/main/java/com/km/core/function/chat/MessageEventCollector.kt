/*
 * Opens the activity's user card for the id carried by each IdPayload collected, with emit
 * delegating to handleMessage.
 */
package com.km.core.function.chat

import app.gift.event.IdPayload
import kotlinx.coroutines.flow.FlowCollector

class MessageEventCollector(
    private val activity: ChatRoomActivity
) : FlowCollector<IdPayload> {
    suspend fun handleMessage(payload: IdPayload) {
        activity.openUserCard(payload.id)
    }

    override suspend fun emit(value: IdPayload) {
        handleMessage(value)
    }
}
