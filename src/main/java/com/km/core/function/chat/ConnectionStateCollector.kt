/*
 * Reacts to every received connection state by possibly leaving the live room, then setting the
 * live room status to false.
 */
package com.km.core.function.chat

import kotlinx.coroutines.flow.FlowCollector
import app.liveroom.LiveRoomController
import voice.channel.ConnectionState

internal class ConnectionStateCollector(
    private val activity: ChatRoomActivity
) : FlowCollector<ConnectionState> {
    override suspend fun emit(value: ConnectionState) {
        LiveRoomController.run {
            // Leaving needs both the room to report closed and the activity's input to be visible;
            // the status is set false on every emission either way.
            if (!isLiveRoomOpen() && activity.isInputVisible.value) {
                leaveLiveRoom()
            }
            updateLiveRoomStatus(false)
        }
    }
}
