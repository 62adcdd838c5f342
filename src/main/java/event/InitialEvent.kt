package event

import app.room.event.RoomEvent

/**
 * Sent on LiveChatController's event flow when the room's initial action runs; it carries no data.
 */
data object InitialEvent : RoomEvent
