/*
 * Routes "momentEditorDetail" links to "/circle/publish". It passes "topicId" through, or an empty
 * string when the link has none.
 */
package app.deeplink2

import navigation.deeplink.DeepLinkHandler

class MomentEditorDetailLink : DeepLinkHandler.AppSchemeLinkHandler() {
    override fun isHostSupported(host: String) = host == "momentEditorDetail"
    override fun buildRoute(originHost: String) = "/circle/publish"
    override fun buildRouteParams(uriParams: Map<String, String>): Map<String, Any> =
        mapOf("topicId" to (uriParams["topicId"] ?: ""))

}
