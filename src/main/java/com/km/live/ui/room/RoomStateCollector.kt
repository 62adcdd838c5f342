/*
 * Suspends while collecting the room's state flow, handing each value to updateState.
 */
package com.km.live.ui.room

class RoomStateCollector(private val state: RoomViewModel) {
    suspend operator fun invoke() {
        state.roomFlows().getStateFlow().collect { gift ->
            state.updateState(gift)
        }
    }
}
