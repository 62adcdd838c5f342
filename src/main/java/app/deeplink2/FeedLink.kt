/*
 * Sends "feed" links to "/moment/detail" with the "id" query value as "ID_KEY". A link without
 * "id" throws at the !! in buildRouteParams.
 */
package app.deeplink2

import navigation.deeplink.DeepLinkHandler

class FeedLink : DeepLinkHandler.AppSchemeLinkHandler() {
    override fun isHostSupported(host: String) = host == "feed"
    override fun buildRoute(originHost: String) = "/moment/detail"

    override fun buildRouteParams(uriParams: Map<String, String>): Map<String, Any> {
        return mapOf("ID_KEY" to uriParams["id"]!!)
    }
}
