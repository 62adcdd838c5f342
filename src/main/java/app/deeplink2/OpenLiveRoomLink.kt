/*
 * Handles "openLiveRoomPage" links without navigating. It only checks whether the user is already
 * in a room and acts on the answer.
 */
package app.deeplink2

import android.net.Uri
import app.context.AppContextHolder
import app.live3.LiveRoomController
import app.fans2.RoomNavigator
import com.therouter.TheRouter
import com.km.core.R
import navigation.deeplink.DeepLinkHandler
import navigation.deeplink.UriOptions
import app.navigation.showToastRes

class OpenLiveRoomLink : DeepLinkHandler.AppSchemeLinkHandler() {
    override fun isHostSupported(host: String) = host == "openLiveRoomPage"
    override fun buildRoute(originHost: String) = ""
    override fun handleUri(uri: Uri, options: UriOptions?) {
        val currentRoomType = RoomNavigator.getCurrentRoomType()
        // Inside a room, a toast says the room can't be left now, and nothing else happens.
        if (currentRoomType != null) {
            showToastRes(AppContextHolder.getContext(), R.string.cant_leave_room_now)
        } else {
            // Outside a room, the LiveRoomController dialog is dismissed. The !! throws if
            // TheRouter returns no controller.
            TheRouter.get(LiveRoomController::class.java)!!.dismissDialog()
        }
    }

    override fun buildRouteParams(uriParams: Map<String, String>): Map<String, String> {
        return mapOf()
    }

}
