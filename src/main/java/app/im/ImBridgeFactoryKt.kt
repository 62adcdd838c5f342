package app.im

import app.live3.LiveRoomHost

/**
 * Each call builds a new ImBridge, which registers itself with ConversationManager.
 */
internal fun createImBridge(): LiveRoomHost {
    return ImBridge()
}
