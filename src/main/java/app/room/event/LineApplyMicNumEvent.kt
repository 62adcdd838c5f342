/*
 * Room event that exposes one RoomLineApplyMicNum as a read-only property.
 */
package app.room.event

import com.km.core.room.model.RoomLineApplyMicNum

class LineApplyMicNumEvent(val roomLineApplyMicNum: RoomLineApplyMicNum) : RoomEvent
