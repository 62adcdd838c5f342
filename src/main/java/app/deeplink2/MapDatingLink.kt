/*
 * Routes "mapDatingPage" links to "/map/make_friends" with no parameters and records a map entry
 * whose source is a URL.
 */
package app.deeplink2

import android.net.Uri
import com.km.core.function.map.makefriend.MapTracker
import navigation.deeplink.DeepLinkHandler
import navigation.deeplink.UriOptions

class MapDatingLink : DeepLinkHandler.AppSchemeLinkHandler() {
    override fun isHostSupported(host: String) = host == "mapDatingPage"
    override fun buildRoute(originHost: String) = "/map/make_friends"
    override fun handleUri(uri: Uri, options: UriOptions?) {
        MapTracker.logEnterMap(MapTracker.EnterSource.URL)
        // The entry is logged first, then the inherited handleUri processes the link.
        super.handleUri(uri, options)
    }

    override fun buildRouteParams(uriParams: Map<String, String>): Map<String, Any> {
        return emptyMap()
    }
}
