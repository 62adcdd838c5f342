/*
 * Maps app-scheme links with host userSpacer to the /user/page route, forwarding uid as an
 * integer.
 */
package app.deeplink2

import navigation.deeplink.DeepLinkHandler.AppSchemeLinkHandler

class UserSpacerRoute : AppSchemeLinkHandler() {
    override fun isHostSupported(host: String): Boolean {
        return host == "userSpacer"
    }

    override fun buildRoute(originHost: String): String {
        return "/user/page"
    }

    override fun buildRouteParams(uriParams: Map<String, String>): Map<String, Any?> {
        // uid is required and must parse as an Int: a missing value throws from !! and a
        // non-numeric one from toInt.
        return mapOf("uid" to uriParams["uid"]!!.toInt())
    }
}
