package app.room.event

/**
 * Token and channelName must both be non-null strings; empty values are accepted.
 */
class ChannelTokenEvent(
    val token: String,
    val channelName: String
) : RoomEvent
