/*
 * Maps app-scheme links with host userInfoCenter to the /app/main route with a fixed bottom
 * selection.
 */
package app.deeplink2

import navigation.deeplink.DeepLinkHandler.AppSchemeLinkHandler

/**
 * 导流到主界面
 */
class UserInfoCenterRoute : AppSchemeLinkHandler() {

    /**
     * Built once per instance and returned for every link, so init_bottom_type is always 5
     * whatever the query contains.
     */
    private val params = mapOf<String, Any?>("init_bottom_type" to 5)

    override fun isHostSupported(host: String): Boolean {
        return host == "userInfoCenter"
    }

    override fun buildRoute(originHost: String): String {
        return "/app/main"
    }

    override fun buildRouteParams(uriParams: Map<String, String>): Map<String, Any?> = params

}
