/*
 * Room event that carries one RoomPkInvite as its only property.
 */
package app.room.event

import com.km.core.room.model.RoomPkInvite

class PkInviteEvent(val roomPkInvite: RoomPkInvite) : RoomEvent
