/*
 * Suspends while collecting the room's flag flow, passing each value to RoomFlagSink.
 */
package com.km.live.ui.room

class RoomFlagCollector(private val state: RoomViewModel) {
    suspend operator fun invoke() {
        state.roomFlows().getFlagFlow().collect(RoomFlagSink(state))
    }
}
