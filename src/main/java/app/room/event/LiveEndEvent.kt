package app.room.event

import com.km.core.room.model.LiveEndDataResult

/**
 * The room's live has ended (group message 10413); [data] is the end summary the server sent.
 */
class LiveEndEvent(val data: LiveEndDataResult) : RoomEvent
