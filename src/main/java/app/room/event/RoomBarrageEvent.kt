/*
 * Room event that carries one RoomMsgRoomBarrage as a read-only property.
 */
package app.room.event

import com.km.core.room.model.RoomMsgRoomBarrage

class RoomBarrageEvent(val roomBarrage: RoomMsgRoomBarrage) : RoomEvent
