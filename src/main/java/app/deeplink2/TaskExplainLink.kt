/*
 * Handles "taskExplainPage" links by opening the room task detail web page for either an anchor or
 * a user, chosen by the "isAnchor" query value.
 */
package app.deeplink2

import android.net.Uri
import app.config.GlobalConfig
import app.context.AppContextHolder
import navigation.deeplink.DeepLinkHandler
import navigation.deeplink.UriOptions
import app.navigation.openWebPageWithDefaults

class TaskExplainLink : DeepLinkHandler.AppSchemeLinkHandler() {
    override fun isHostSupported(host: String) = host == "taskExplainPage"
    override fun buildRoute(originHost: String) = ""

    /**
     * Without isAnchor, nothing opens and Unit is returned. With isAnchor=1, "anchor" is appended
     * to GlobalConfig.roomTaskDetailUrl; any other value, including non-numbers, appends "user".
     */
    override fun handleUri(uri: Uri, options: UriOptions?) = uri.getQueryParameter("isAnchor")?.let {
        openWebPageWithDefaults(
            AppContextHolder.getContext(), GlobalConfig.roomTaskDetailUrl +
                    if (it.toIntOrNull() == 1) "anchor" else {
                        "user"
                    }
        )
    } ?: Unit


    override fun buildRouteParams(uriParams: Map<String, String>): Map<String, Any> {
        return mapOf("isAnchor" to (uriParams["isAnchor"] ?: ""))
    }
}
