/*
 * Flow collector that maps each received Int through RoomRole.fromValue and stores the result as
 * the chat panel mode.
 */
package app.liveroom

import app.room.role.RoomRole
import kotlinx.coroutines.flow.FlowCollector

object RoomIdCollector : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        this.emitRoomId(value)
    }

    suspend fun emitRoomId(value: Int) {
        LiveRoomController.instance.chatState.chat.mode = RoomRole.fromValue(value)
    }
}
