/*
 * Handles "showGiftPanel" links by emitting the "type" query value on BoxedIntEventBus instead of
 * navigating.
 */
package app.deeplink2

import android.net.Uri
import app.util.BoxedIntEventBus
import navigation.deeplink.DeepLinkHandler
import navigation.deeplink.UriOptions

class GiftPanelLink : DeepLinkHandler.AppSchemeLinkHandler() {
    override fun isHostSupported(host: String) = host == "showGiftPanel"
    override fun buildRoute(originHost: String) = ""

    override fun handleUri(uri: Uri, options: UriOptions?) {
        val type = uri.getQueryParameter("type")
        // A missing type emits 0, but a non-numeric one throws from toInt.
        BoxedIntEventBus.emit(type?.toInt() ?: 0)
    }

    override fun buildRouteParams(uriParams: Map<String, String>): Map<String, Any> {
        return mapOf("type" to (uriParams["type"] ?: ""))
    }
}
