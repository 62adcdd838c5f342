/*
 * Maps app-scheme links with host familyDetail to the /family/home_page route, forwarding the fid
 * query value under fid_key.
 */
package app.deeplink2

import navigation.deeplink.DeepLinkHandler.AppSchemeLinkHandler

/**
 * 进入家族主页
 */
class FamilyDetailRoute : AppSchemeLinkHandler() {
    override fun isHostSupported(host: String): Boolean {
        return host == "familyDetail"
    }

    override fun buildRoute(originHost: String): String {
        return "/family/home_page"
    }

    override fun buildRouteParams(uriParams: Map<String, String>): Map<String, Any?> {
        val familyId = uriParams["fid"]
        // A link without fid still opens the page, with an empty string under fid_key rather than
        // a missing key.
        return mapOf("fid_key" to (familyId ?: ""))
    }
}
