/*
 * Room event that carries one RoomPkDeclineInvite as a read-only property.
 */
package app.room.event

import com.km.core.room.model.RoomPkDeclineInvite

class PkDeclineInviteEvent(
    val roomPkDeclineInvite: RoomPkDeclineInvite
) : RoomEvent
