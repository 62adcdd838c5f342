/*
 * Room event that carries one RoomPkEnd as its only property.
 */
package app.room.event

import com.km.core.room.model.RoomPkEnd

class PkEndEvent(val roomPkEnd: RoomPkEnd) : RoomEvent
