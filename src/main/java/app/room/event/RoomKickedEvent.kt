/*
 * Data class room event holding a KickDuration, so events with equal durations are equal.
 */
package app.room.event

import com.km.core.composewidget.user_card.UserCardDialogs

data class RoomKickedEvent(val type: UserCardDialogs.KickDuration) : RoomEvent
