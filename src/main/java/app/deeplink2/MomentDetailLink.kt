/*
 * Routes "momentDetail" links to "/moment/detail" with "momentId" as "ID_KEY". A link without
 * momentId throws at the !!.
 */
package app.deeplink2

import navigation.deeplink.DeepLinkHandler

class MomentDetailLink : DeepLinkHandler.AppSchemeLinkHandler() {
    override fun isHostSupported(host: String) = host == "momentDetail"
    override fun buildRoute(originHost: String) = "/moment/detail"

    override fun buildRouteParams(uriParams: Map<String, String>): Map<String, String> {
        return mapOf("ID_KEY" to uriParams["momentId"]!!)
    }

}
