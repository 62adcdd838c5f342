/*
 * Maps app-scheme links with host findHome to the /app/main route, selecting tab position 2 and a
 * tab type taken from the query.
 */
package app.deeplink2

import navigation.deeplink.DeepLinkHandler.AppSchemeLinkHandler

class HomeRoute : AppSchemeLinkHandler() {
    override fun isHostSupported(host: String): Boolean {
        return host == "findHome"
    }

    override fun buildRoute(originHost: String): String {
        return "/app/main"
    }

    override fun buildRouteParams(uriParams: Map<String, String>): Map<String, Any?> {
        return mapOf(
            "tabPos" to 2, "tabType" to
                    (uriParams["type"] ?: "0").toInt()
        )
    }
}
