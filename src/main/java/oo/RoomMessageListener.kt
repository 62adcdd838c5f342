package oo

import com.quavovo.solrivo.live.LiveRoomFragment
import yj.LiveRoomBinding

/**
 * The room's messages. They come over the native long connection, whose stand-in joins no room, so
 * none arrives; the listener takes no other event.
 */
class RoomMessageListener(
    @Suppress("unused") private val fragment: LiveRoomFragment,
    @Suppress("unused") private val binding: LiveRoomBinding
) : LiveClient.Listener
