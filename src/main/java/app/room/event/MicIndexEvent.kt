/*
 * Room event carrying a single Int index, with no range check applied.
 */
package app.room.event

class MicIndexEvent(val index: Int) : RoomEvent
