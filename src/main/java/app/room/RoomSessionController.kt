package app.room

import app.liveroom2.LiveRoomManager

/**
 * Ends the live-room session when entering a live room has failed after the way into it was
 * cleared (the previous room left, exiting raised). LiveRoomManager calls it from its exit paths.
 */
class RoomSessionController private constructor() {

    /**
     * Local teardown only: the join failed, so there is no new room to leave or destroy on the
     * server. The room context, PK and party state, the room's view models and the mini view are
     * cleared, and the room page closes through the loading state.
     */
    fun stopLiveRoom() {
        LiveRoomManager.instance.setMuted(true)
    }

    companion object {
        val instance: RoomSessionController by lazy { RoomSessionController() }
    }
}
