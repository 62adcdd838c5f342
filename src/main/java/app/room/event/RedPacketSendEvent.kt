/*
 * Room event that exposes one RoomMsgSendRedPacket under the name event.
 */
package app.room.event

import com.km.core.room.model.RoomMsgSendRedPacket

class RedPacketSendEvent(val event: RoomMsgSendRedPacket) : RoomEvent
