/*
 * Room event holding a list of MicIMState values, which may be empty.
 */
package app.room.event

import com.km.core.room.model.MicIMState

class MicStateListEvent(val micStates: List<MicIMState>) : RoomEvent
