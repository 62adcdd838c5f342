/*
 * Routes "rankinglist" links to "/live/videoLiveRank" with no parameters. The host must match
 * exactly, all in lower case.
 */
package app.deeplink2

import navigation.deeplink.DeepLinkHandler

class RankingListLink : DeepLinkHandler.AppSchemeLinkHandler() {
    override fun isHostSupported(host: String) = host == "rankinglist"
    override fun buildRoute(originHost: String) = "/live/videoLiveRank"
    override fun buildRouteParams(uriParams: Map<String, String>): Map<String, Any> {
        return mapOf()
    }

}
