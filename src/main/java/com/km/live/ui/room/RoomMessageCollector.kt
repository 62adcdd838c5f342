/*
 * Suspends while collecting the room's message flow, passing each item to RoomMessageSink.
 */
package com.km.live.ui.room

class RoomMessageCollector(private val state: RoomViewModel) {
    suspend operator fun invoke() {
        state.roomFlows().getMessageFlow().collect(RoomMessageSink(state))
    }
}
