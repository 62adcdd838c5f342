/*
 * Suspends while collecting the room's index flow, passing each value to RoomIndexSink.
 */
package com.km.live.ui.room

class RoomIndexCollector(private val state: RoomViewModel) {
    suspend operator fun invoke() {
        state.roomFlows().getIndexFlow().collect(RoomIndexSink(state))
    }
}
