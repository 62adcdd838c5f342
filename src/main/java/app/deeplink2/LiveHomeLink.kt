/*
 * Routes "liveHome" links to "/app/main" with tabPos fixed at 1 and tabType taken from "type". A
 * missing type gives 0, and a non-numeric one throws.
 */
package app.deeplink2

import navigation.deeplink.DeepLinkHandler

class LiveHomeLink : DeepLinkHandler.AppSchemeLinkHandler() {
    override fun isHostSupported(host: String) = host == "liveHome"
    override fun buildRoute(originHost: String) = "/app/main"
    override fun buildRouteParams(uriParams: Map<String, String>): Map<String, Any> {
        return mapOf(
            "tabPos" to 1,
            "tabType" to (uriParams["type"] ?: "0").toInt(),
        )
    }
}
