/*
 * Data object room event carrying no data, matched by type or identity.
 */
package app.room.event

data object BlackedByRoomOwner : RoomEvent
