/*
 * Room event carrying a RoomLineInvite, shaped like LineInviteEvent but a distinct type.
 */
package app.room.event

import com.km.core.room.model.RoomLineInvite

class LineInviteAltEvent(val roomLineInvite: RoomLineInvite) : RoomEvent
