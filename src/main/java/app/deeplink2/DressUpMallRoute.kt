/*
 * Maps app-scheme links with host dressupMall, matched case-sensitively, to the /dressUpMall route
 * with an empty parameter map, ignoring any query values.
 */
package app.deeplink2

import navigation.deeplink.DeepLinkHandler.AppSchemeLinkHandler

class DressUpMallRoute : AppSchemeLinkHandler() {
    override fun isHostSupported(host: String): Boolean {
        return host == "dressupMall"
    }

    override fun buildRoute(originHost: String): String {
        return "/dressUpMall"
    }

    override fun buildRouteParams(uriParams: Map<String, String>): Map<String, Any?> {
        return emptyMap()
    }
}
