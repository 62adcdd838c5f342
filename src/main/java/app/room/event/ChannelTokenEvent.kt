package app.room.event

/**
 * Token and channelName must both be non-null strings; empty values are accepted. [info] is the whole
 * token result of the room IM message (its anchor, uid and def_channel_token), where one came with it.
 */
class ChannelTokenEvent(
    val token: String,
    val channelName: String,
    val info: com.km.core.room.model.LiveRoomTokenResult? = null
) : RoomEvent
