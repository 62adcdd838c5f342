/*
 * Room event holding two ints, where only first is readable outside the class.
 */
package app.room.event

class IntPairEvent(val first: Int, private val second: Int) : RoomEvent
