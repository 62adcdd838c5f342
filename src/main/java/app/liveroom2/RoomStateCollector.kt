/*
 * Leaves the live room, through setMuted(false), each time the collected login state turns IDLE.
 */
package app.liveroom2

import app.ui.LoginState
import kotlinx.coroutines.flow.FlowCollector

internal class RoomStateCollector(private val manager: LiveRoomManager) : FlowCollector<LoginState> {
    override suspend fun emit(value: LoginState) {
        if (value == LoginState.IDLE) {
            manager.setMuted(false)
        }
    }
}
