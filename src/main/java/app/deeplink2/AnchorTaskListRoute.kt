/*
 * Handles app-scheme links whose host is anchorTaskListPage by opening a web page rather than a
 * route. buildRoute and buildRouteParams return empty values, and handleUri builds the page
 * address itself.
 */
package app.deeplink2

import android.net.Uri
import app.context.AppContextHolder
import app.config.GlobalConfig
import app.navigation.openWebPageWithDefaults
import navigation.deeplink.DeepLinkHandler.AppSchemeLinkHandler
import navigation.deeplink.UriOptions

/**
 * 主播任务中心
 */
class AnchorTaskListRoute : AppSchemeLinkHandler() {

    override fun isHostSupported(host: String): Boolean {
        return host == "anchorTaskListPage"
    }

    override fun buildRouteParams(uriParams: Map<String, String>): Map<String, String> {
        return emptyMap()
    }

    override fun buildRoute(originHost: String): String {
        return ""
    }

    override fun handleUri(uri: Uri, options: UriOptions?) {
        // The incoming URI and options are ignored; &type=1 is appended directly to whatever query
        // roomTaskUrl already carries, and the page opens with the application context.
        openWebPageWithDefaults(
            AppContextHolder.getContext(),
            "${GlobalConfig.roomTaskUrl}&type=1"
        )
    }
}
