/*
 * Handles "joinGroupPurchase" links by calling GroupApi.joinGroup with the inviting group and user
 * ids from the query, without navigating anywhere.
 */
package app.deeplink2

import android.net.Uri
import app.evaluation.GroupApi
import app.resultext.isSuccess
import app.util.AppLogger
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import navigation.deeplink.DeepLinkHandler
import navigation.deeplink.UriOptions

class JoinGroupPurchaseLink : DeepLinkHandler.AppSchemeLinkHandler() {
    override fun isHostSupported(host: String) = host == "joinGroupPurchase"
    override fun buildRoute(originHost: String) = ""

    override fun handleUri(uri: Uri, options: UriOptions?) {
        val gid = uri.getQueryParameter("invite_gid")?.toIntOrNull()
        val uid = uri.getQueryParameter("invite_uid")?.toIntOrNull()
        // Both ids must parse as Int. If either is missing or non-numeric, the link is ignored and
        // nothing is logged.
        if (uid != null && gid != null)
            // The request runs in a new MainScope coroutine, so handleUri returns before it
            // finishes, and only a successful join is logged.
            MainScope().launch {
                if (GroupApi.api.joinGroup(gid, uid).isSuccess()) {
                    AppLogger.logTrace("拼团成功")
                }
            }
    }

    override fun buildRouteParams(uriParams: Map<String, String>) = emptyMap<String, String>()
}
