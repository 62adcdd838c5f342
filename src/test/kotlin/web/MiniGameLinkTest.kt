package web

import android.webkit.WebView
import app.deeplink.UriDispatcher
import com.quavovo.solrivo.activity.DialogWebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.Host
import start.StartTest
import start.drainStarted
import start.findView
import start.waitFor

/**
 * The miniGame link (banners, notices): the game's play config comes from the server with a token,
 * the game opens as a dialog web page at its ratio, and closing it gives the token back.
 */
class MiniGameLinkTest : StartTest() {
    @Test
    fun aMiniGameLinkOpensTheGamePageAndClosingItDropsTheToken() {
        server.store().miniGames["g7"] = mapOf<String, Any>("url" to "https://games.solrivo.test/g7/index.html", "type" to 2, "ratio" to 0.75, "lang" to "en")
        logInNewAccount()
        startAndFollow()
        drainStarted()
        UriDispatcher.route("app://miniGame?game_id=g7&game_type=2&mode=1")
        waitFor(5) { synchronized(server.store()) { server.store().miniGameTokens.isNotEmpty() } }
        Host.idle(1)
        val intent = shadowOf(app).nextStartedActivity!!
        assertEquals(DialogWebActivity::class.java.name, intent.component?.className)
        val game = Robolectric.buildActivity(DialogWebActivity::class.java, intent).setup()
        Host.idle(2)
        val web = findView(game.get().window.decorView) { it is WebView } as WebView
        assertTrue(shadowOf(web).lastLoadedUrl, shadowOf(web).lastLoadedUrl.startsWith("https://games.solrivo.test/g7/index.html"))
        game.pause().stop().destroy()
        waitFor(5) { synchronized(server.store()) { server.store().miniGameTokens.isEmpty() } }
        assertTrue(synchronized(server.store()) { server.store().miniGameTokens.isEmpty() })
    }
}
