/*
 * Routes "makeFriendsHome" links to "/app/main" at tabPos 0, with tabType and subType parsed from
 * "type" and "subType". Each missing value becomes 0, and a non-numeric value throws.
 */
package app.deeplink2

import navigation.deeplink.DeepLinkHandler

class MakeFriendsHomeLink : DeepLinkHandler.AppSchemeLinkHandler() {
    override fun isHostSupported(host: String) = host == "makeFriendsHome"
    override fun buildRoute(originHost: String) = "/app/main"

    override fun buildRouteParams(uriParams: Map<String, String>): Map<String, Any> {
        return mapOf(
            "tabPos" to 0,
            "tabType" to (uriParams["type"] ?: "0").toInt(),
            "subType" to (uriParams["subType"] ?: "0").toInt(),
        )
    }

}
