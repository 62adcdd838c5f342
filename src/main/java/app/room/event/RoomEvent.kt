package app.room.event

/**
 * Has no members; implementers are told apart only by their type.
 */
interface RoomEvent // marker interface for room events
