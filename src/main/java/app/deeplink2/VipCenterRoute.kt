/*
 * Maps app-scheme links with host vipconfigpage to the /vip/center route, always passing
 * VIP_FROM_KEY 15 and ignoring query values.
 */
package app.deeplink2

import navigation.deeplink.DeepLinkHandler.AppSchemeLinkHandler

class VipCenterRoute : AppSchemeLinkHandler() {
    override fun isHostSupported(host: String): Boolean {
        return host == "vipconfigpage"
    }

    override fun buildRoute(originHost: String): String {
        return "/vip/center"
    }

    override fun buildRouteParams(uriParams: Map<String, String>): Map<String, Any?> {
        return mapOf("VIP_FROM_KEY" to 15)
    }
}
