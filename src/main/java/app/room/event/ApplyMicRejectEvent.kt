/*
 * Singleton room event with no payload, whose toString gives its own name.
 */
package app.room.event

data object ApplyMicRejectEvent : RoomEvent
