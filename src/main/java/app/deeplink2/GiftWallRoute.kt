/*
 * Maps app-scheme links with host giftsWall to /user/giftWall; buildRouteParams returns a new
 * empty HashMap each call, so no link parameters are forwarded.
 */
package app.deeplink2

import navigation.deeplink.DeepLinkHandler.AppSchemeLinkHandler

class GiftWallRoute : AppSchemeLinkHandler() {
    override fun isHostSupported(host: String): Boolean {
        return host == "giftsWall"
    }

    override fun buildRoute(originHost: String): String {
        return "/user/giftWall"
    }

    override fun buildRouteParams(uriParams: Map<String, String>): HashMap<String, String> {
        return HashMap()
    }
}
