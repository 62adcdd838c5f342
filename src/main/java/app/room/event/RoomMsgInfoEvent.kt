/*
 * Room event that carries one RoomMsgInfo as a read-only property.
 */
package app.room.event

import com.km.core.room.model.RoomMsgInfo

class RoomMsgInfoEvent(val roomMsgInfo: RoomMsgInfo) : RoomEvent
