/*
 * Room event that exposes one RoomLineInvite as a read-only property.
 */
package app.room.event

import com.km.core.room.model.RoomLineInvite

class LineInviteEvent(val roomLineInvite: RoomLineInvite) : RoomEvent
