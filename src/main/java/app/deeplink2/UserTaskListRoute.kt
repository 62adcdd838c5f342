/*
 * Handles app-scheme links whose host is userTaskListPage by opening a web page rather than a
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
 * 用户任务中心导流
 */
class UserTaskListRoute : AppSchemeLinkHandler() {
    override fun isHostSupported(host: String): Boolean {
        return host == "userTaskListPage"
    }

    override fun buildRouteParams(uriParams: Map<String, String>): Map<String, String> {
        return emptyMap()
    }

    override fun buildRoute(originHost: String): String {
        return ""
    }

    override fun handleUri(uri: Uri, options: UriOptions?) {
        // Uses the same base address as the anchor task list, but appends &type=3; the URI and
        // options are ignored and the page opens with the application context.
        openWebPageWithDefaults(
            AppContextHolder.getContext(),
            "${GlobalConfig.roomTaskUrl}&type=3"
        )
    }
}
