package com.km.live.ui.room

class RoomEventCollector(private val state: RoomViewModel) {
    suspend operator fun invoke() {
        // Runs until the event flow ends or the calling coroutine is cancelled.
        state.roomFlows().getEventFlow().collect(state.eventSink)
    }
}
