/*
 * Routes "myInfoEditorPage" links to "setting_data" with no parameters. Unlike the other routes
 * here, this route has no leading slash.
 */
package app.deeplink2

import navigation.deeplink.DeepLinkHandler

class MyInfoEditorLink : DeepLinkHandler.AppSchemeLinkHandler() {
    override fun isHostSupported(host: String) = host == "myInfoEditorPage"
    override fun buildRoute(originHost: String) = "setting_data"
    override fun buildRouteParams(uriParams: Map<String, String>) = hashMapOf<String, String>()
}
