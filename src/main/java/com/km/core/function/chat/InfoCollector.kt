/*
 * Sends a room message using the id of each received SendIdEvent; any other value type throws a
 * ClassCastException.
 */
package com.km.core.function.chat

import kotlinx.coroutines.flow.FlowCollector
import app.gift.event.SendIdEvent

internal class InfoCollector(
    private val activity: ChatRoomActivity
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        activity.sendRoomMessageFrom((value as SendIdEvent).id)
    }
}
