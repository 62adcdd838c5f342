package app.ui

import app.liveroom.LiveRoomController
import app.net.api.showError
import app.resultext.isSuccess
import call.result.Result2
import com.km.core.function.banner.BannerService
import com.km.core.function.room_common.RoomTypeEnum
import com.therouter.TheRouter

/**
 * Opens the room a banner points at (banners whose jump_type is 2): Banner.getJumpRoom names the
 * room and its kind, then a talk room is entered through the voice-room controller and a live
 * room through the live controller.
 */
object BannerNavigator {

    /** The banner list the banner comes from, sent as getJumpRoom's type. */
    enum class BannerPage(val type: String) {
        LIVE_PAGE("live"),
        MAKE_FRIEND_PAGE("index"),
    }

    suspend fun jumpToRoom(page: BannerPage, bannerId: String) {
        val result = BannerService.service.fetchJumpRoom(bannerId, page.type)
        if (!result.isSuccess()) {
            result.showError()
            return
        }
        val room = (result as Result2.Success).body.data ?: return
        if (room.mode == RoomTypeEnum.Chat.code) {
            LiveRoomController.enterRoom(room.rid)
        } else {
            TheRouter.get(app.live3.LiveRoomController::class.java)?.gotoLive(room.rid)
        }
    }
}
