/*
 * Handles "miniGame" links by asking HotGameRepository for play info for the query's game id, type
 * and mode, then opening the returned URL as a web page. The route is empty because handleUri
 * never uses it, and buildRouteParams only echoes the three query values.
 */
package app.deeplink2

import android.net.Uri
import app.context.AppContextHolder
import com.km.core.function.hot_game.HotGameRepository
import com.km.core.function.hot_game.HotGameService.WebPlayInfo
import navigation.deeplink.DeepLinkHandler
import navigation.deeplink.UriOptions
import app.navigation.openWebPageWithDefaults

class MiniGameLink : DeepLinkHandler.AppSchemeLinkHandler() {
    override fun isHostSupported(host: String) = host == "miniGame"
    override fun buildRoute(originHost: String) = ""

    override fun handleUri(uri: Uri, options: UriOptions?) {
        val gameId = uri.getQueryParameter("game_id")
        val gameType = uri.getQueryParameter("game_type")
        val gameMode = uri.getQueryParameter("mode")
        val repo = HotGameRepository.getInstance()
        // Missing values are sent as empty strings. The page opens only from this callback, after
        // the play info is loaded.
        repo.loadPlayInfo(gameId ?: "", gameType ?: "", gameMode ?: ""){
            launchWebPlay(it)
        }
    }

    private fun launchWebPlay(playInfo: WebPlayInfo) {
        // Uses the context from AppContextHolder and passes the whole play info along with its
        // url.
        openWebPageWithDefaults(
            AppContextHolder.getContext(),
            playInfo.url,
            playInfo = playInfo
        )
    }

    override fun buildRouteParams(uriParams: Map<String, String>): Map<String, Any> {
        return mapOf(
            "game_id" to (uriParams["game_id"] ?: ""),
            "game_type" to (uriParams["game_type"] ?: ""),
            "mode" to (uriParams["mode"] ?: ""),
        )
    }
}
