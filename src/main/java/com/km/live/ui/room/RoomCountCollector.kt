/*
 * Suspends while collecting the room's count flow, passing each value to RoomCountSink.
 */
package com.km.live.ui.room

class RoomCountCollector(private val state: RoomViewModel) {
    suspend operator fun invoke() {
        state.roomFlows().getCountFlow().collect(RoomCountSink(state))
    }
}
