/*
 * Maps app-scheme links with host familyMenu to the /family/join_page route with an empty
 * parameter map, so query values in the link are not forwarded.
 */
package app.deeplink2

import navigation.deeplink.DeepLinkHandler.AppSchemeLinkHandler

/**
 * 进入家族加入页
 */
class FamilyMenuRoute : AppSchemeLinkHandler() {
    override fun isHostSupported(host: String): Boolean {
        return host == "familyMenu"
    }

    override fun buildRoute(originHost: String): String {
        return "/family/join_page"
    }

    override fun buildRouteParams(uriParams: Map<String, String>): Map<String, Any?> {
        return emptyMap()
    }
}
