/*
 * Room event exposing a read-only nullable barrage whose backing field starts null and is writable
 * only inside the class.
 */
package app.room.event

import com.km.core.room.model.RoomMsgRoomBarrage

class RoomBarrageHolder : RoomEvent {
    private var _roomBarrage: RoomMsgRoomBarrage? = null
    val roomBarrage: RoomMsgRoomBarrage? get() = _roomBarrage
}
