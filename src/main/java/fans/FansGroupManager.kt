package fans

import app.liveroom.LiveRoomController
import com.km.core.function.room_common.RoomTypeEnum
import com.km.live.ui.room.stateViewModel
import fansrepo.FansRepository

/** The fan club of the room the user is in. */
object FansGroupManager {

    /**
     * A room of [type] was opened: the current user's fan-club standing there is loaded into that
     * room's state (the live room's view model, or the voice room's state).
     */
    fun open(type: RoomTypeEnum) {
        when (type) {
            RoomTypeEnum.Live -> stateViewModel().value.loadFansState()
            RoomTypeEnum.Chat -> LiveRoomController.currentRoom?.roomId?.let { FansRepository.refreshFansState(it) }
        }
    }
}
