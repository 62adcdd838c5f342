/*
 * Room event that carries one RoomPkCloseMic as a read-only property.
 */
package app.room.event

import com.km.core.room.model.RoomPkCloseMic

class PkCloseMicEvent(val roomPkCloseMic: RoomPkCloseMic) : RoomEvent
