package fans

import app.liveroom.LiveRoomController
import app.liveroom2.LiveRoomManager
import com.km.core.function.room_common.RoomTypeEnum

/**
 * The fan-club tasks (light-up, watch the live, share the room, send gifts) a room advances. The
 * server counts them while the room runs; the end screens of a room call [sync] when they close.
 */
object FansGroupTask {

    /**
     * A room of [type] has ended and its end screen closes. When the user still holds a room of
     * that type, its fan-club standing (level, icon, follow flag) is read again into that room's
     * state ([FansGroupManager.open]), so the tasks counted for it show up; with no such room there
     * is nothing to bring up to date.
     */
    fun sync(type: RoomTypeEnum) {
        val held = when (type) {
            RoomTypeEnum.Live -> LiveRoomManager.getInstance().getContext3() != null
            RoomTypeEnum.Chat -> LiveRoomController.currentRoom != null
        }
        if (held) FansGroupManager.open(type)
    }
}
