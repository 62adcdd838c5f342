/*
 * Room event carrying a RoomLineList as its only read-only property.
 */
package app.room.event

import com.km.core.room.model.RoomLineList

class LineListEvent(val roomLineList: RoomLineList) : RoomEvent
