/*
 * Receives integer room levels and stores each one, converted with RoomLevel.fromValue, as the
 * chat state's filter, replacing the previous value.
 */
package app.liveroom

import app.fans2.RoomLevel
import kotlinx.coroutines.flow.FlowCollector

object RoomLevelCollector : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        applyIntState(value)
    }

    private fun applyIntState(level: Int) {
        val controller = LiveRoomController.instance
        controller.chatState().chat.filter = RoomLevel.fromValue(level)
    }
}
