/*
 * Room event that carries one RoomPkGame as its only property.
 */
package app.room.event

import com.km.core.room.model.RoomPkGame

class PkGameEvent(val roomPkGame: RoomPkGame) : RoomEvent
