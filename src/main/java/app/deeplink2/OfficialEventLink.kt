/*
 * Routes "officialEvent" links to "/tim/moreActivityList" with no parameters.
 */
package app.deeplink2

import app.report.SensorsTracker
import navigation.deeplink.DeepLinkHandler

class OfficialEventLink : DeepLinkHandler.AppSchemeLinkHandler() {
    override fun isHostSupported(host: String) = host == "officialEvent"
    override fun buildRoute(originHost: String): String {
        // The click event is tracked inside buildRoute, so it fires on every call that builds the
        // route.
        SensorsTracker.trackEventPairs("click_activity_entry")
        return "/tim/moreActivityList"
    }

    override fun buildRouteParams(uriParams: Map<String, String>) = hashMapOf<String, String>()
}
