/*
 * Maps app-scheme links with host beanExchangePage to the /rainbowBean/RainbowBean2Cash route,
 * passing an empty parameter map, so any query values in the link are dropped.
 */
package app.deeplink2

import navigation.deeplink.DeepLinkHandler.AppSchemeLinkHandler

/**
 * 彩虹豆兑换
 */
class BeanExchangeRoute : AppSchemeLinkHandler() {
    override fun isHostSupported(host: String): Boolean {
        return host == "beanExchangePage"
    }

    override fun buildRouteParams(uriParams: Map<String, String>): Map<String, String> {
        return emptyMap()
    }

    override fun buildRoute(originHost: String): String {
        return "/rainbowBean/RainbowBean2Cash"
    }
}
