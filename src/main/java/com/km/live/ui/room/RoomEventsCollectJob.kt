/*
 * Forwards every red packet event to a RoomEventCollector bound to the fragment, for as long as
 * the event flow runs.
 */
package com.km.live.ui.room

import redpacket2.RedPacketEvents

private class RoomEventsCollectJob(
    private val fragment: LiveHostFragment,
) {
    suspend fun run() {
        RedPacketEvents.events.collect(RoomEventCollector(fragment))
    }
}
