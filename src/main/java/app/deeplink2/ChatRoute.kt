/*
 * Maps app-scheme links with host chatPage to the /im/c2chat route, with a numeric uid and chat
 * scene taken from the query.
 */
package app.deeplink2

import navigation.deeplink.DeepLinkHandler.AppSchemeLinkHandler

class ChatRoute : AppSchemeLinkHandler() {
    override fun isHostSupported(host: String): Boolean {
        return host == "chatPage"
    }

    override fun buildRoute(originHost: String): String {
        return "/im/c2chat"
    }

    override fun buildRouteParams(uriParams: Map<String, String>): Map<String, Any?> {
        // uid is required, and !! or toInt throws if it is missing or not an integer; a missing
        // scene gives chatScene 0, so ?uid=42 yields uid 42, chatScene 0.
        return mapOf("uid" to uriParams["uid"]!!.toInt(),
            "chatScene" to (uriParams["scene"]?.toInt() ?: 0))
    }
}
