/*
 * Exposes the LiveRoomManager instance as a LiveRoomController, callable statically from Java.
 */
package app.liveroom2

import app.live3.LiveRoomController

object TopicRepository {
    @JvmStatic
    fun getController(): LiveRoomController {
        return LiveRoomManager.getInstance()
    }
}
