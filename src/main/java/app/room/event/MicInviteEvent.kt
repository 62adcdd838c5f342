/*
 * Room event that carries one LiveMsgMicInvite as a read-only property.
 */
package app.room.event

import com.km.core.room.model.LiveMsgMicInvite

class MicInviteEvent(val invite: LiveMsgMicInvite) : RoomEvent
