package live

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import start.Host
import start.texts
import start.waitFor

/** A live room with games (Live.getGameList) shows the game button; tapping it opens the games panel with the room's games. */
class LiveGamesTest : InLiveRoomTest() {
    @Test
    fun theGameButtonOpensTheRoomsGames() {
        enterLiveRoom {
            server.store().roomGames += mapOf<String, Any>("id" to 7, "name" to "Lucky wheel", "icon" to "", "url" to "https://games.solrivo.test/wheel.html")
        }
        val game = room.findViewById<View>(com.km.live.R.id.ivGame)!!
        assertEquals(View.VISIBLE, game.visibility)
        game.performClick()
        Host.idle(2)
        val shown = { ShadowDialog.getLatestDialog()?.window?.decorView?.let { texts(it) }.orEmpty() }
        assertTrue(shown().toString(), waitFor(5) { "Lucky wheel" in shown() })
    }
}
