/*
 * Room event that exposes one RoomMsgRecvRedPacket under the name event.
 */
package app.room.event

import com.km.core.room.model.RoomMsgRecvRedPacket

class RedPacketRecvEvent(val event: RoomMsgRecvRedPacket) : RoomEvent
