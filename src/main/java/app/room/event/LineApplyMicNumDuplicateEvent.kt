/*
 * Room event wrapping a RoomLineApplyMicNum that is private, so outside code cannot read it.
 */
package app.room.event

import com.km.core.room.model.RoomLineApplyMicNum

class LineApplyMicNumDuplicateEvent(
    private val roomLineApplyMicNum: RoomLineApplyMicNum
) : RoomEvent
