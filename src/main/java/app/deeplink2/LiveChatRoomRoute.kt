/*
 * Handles app-scheme links with host liveChatRoomDetail by entering a live room directly instead
 * of navigating to a route. buildRoute and buildRouteParams return empty values, and handleUri
 * reads uid straight from the URI.
 */
package app.deeplink2

import android.net.Uri
import app.liveroom.LiveRoomController
import app.report.EnterSource
import navigation.deeplink.DeepLinkHandler.AppSchemeLinkHandler
import navigation.deeplink.UriOptions

/**
 * 语音房间
 */
class LiveChatRoomRoute : AppSchemeLinkHandler() {
    override fun isHostSupported(host: String): Boolean {
        return host == "liveChatRoomDetail"
    }

    override fun buildRouteParams(uriParams: Map<String, String>): Map<String, String> {
        return emptyMap()
    }

    override fun buildRoute(originHost: String): String {
        return ""
    }

    override fun handleUri(uri: Uri, options: UriOptions?) {
        val uid = uri.getQueryParameter("uid")
        // Without a uid query value nothing happens; a uid that is not an integer makes toInt
        // throw NumberFormatException before enterRoom is reached.
        if (uid != null) {
            LiveRoomController.instance.enterRoom(uid.toInt(), EnterSource.DEEP_LINK.value)
        }
    }
}
