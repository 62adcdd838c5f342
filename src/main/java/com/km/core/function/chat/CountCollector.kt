/*
 * Handles each non-null count from the shared int event bus, refreshing the room only while the
 * activity's input is visible.
 */
package com.km.core.function.chat

import kotlinx.coroutines.flow.FlowCollector
import app.util.BoxedIntEventBus

internal class CountCollector(
    private val activity: ChatRoomActivity
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A non-Number value throws ClassCastException; a count of 1 marks the refresh as first
        // data, and 2 does not.
        val count = (value as Number).toInt()
        if (activity.isInputVisible.value) {
            activity.refreshRoom(isFirstData = (count == 1))
        }
        // Clear the value once it has been handled
        BoxedIntEventBus.emit(null)
    }
}
