/*
 * Suspends while collecting the room's enabled flow into the view model's enableSink.
 */
package com.km.live.ui.room

class RoomEnableCollector(private val state: RoomViewModel) {
    suspend operator fun invoke() {
        state.roomFlows().getEnabledFlow().collect(state.enableSink)
    }
}
