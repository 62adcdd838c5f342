/*
 * Opens the live room for the "uid" in a "liveDetail" link. It uses the LiveRoomController that
 * TheRouter provides and tags the entry with the deep-link source.
 */
package app.deeplink2

import android.net.Uri
import app.live3.LiveRoomController
import app.report.EnterSource
import com.therouter.TheRouter
import navigation.deeplink.DeepLinkHandler
import navigation.deeplink.UriOptions

class LiveDetailLink : DeepLinkHandler.AppSchemeLinkHandler() {
    override fun isHostSupported(host: String) = host == "liveDetail"
    override fun buildRoute(originHost: String) = ""

    override fun handleUri(uri: Uri, options: UriOptions?) {
        val targetUid = uri.getQueryParameter("uid")
        // If TheRouter returns no controller, nothing happens. With a controller, a missing or
        // non-numeric uid throws.
        TheRouter.get(LiveRoomController::class.java)?.run {
            gotoLive(targetUid!!.toInt(), false, source = EnterSource.DEEP_LINK.value)
        }
    }

    override fun buildRouteParams(uriParams: Map<String, String>) = hashMapOf<String, String>()
}
