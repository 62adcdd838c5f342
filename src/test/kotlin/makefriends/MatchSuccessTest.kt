package makefriends

import androidx.lifecycle.lifecycleScope
import chat.wink.WinkManager
import com.quavovo.solrivo.activity.MainActivity
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import session.UserSession
import start.Host
import start.StartTest
import start.click
import start.drainStarted
import start.texts
import start.waitFor

/** Winking back at someone who winked at me (a match card's heart) is a match: the match popup opens, and leads to their page. */
class MatchSuccessTest : StartTest() {
    @Test
    fun winkingBackShowsTheMatchPopupLeadingToTheirPage() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
        logInNewAccount()
        val her = server.store().createAccount(0)
        server.store().winks.add(intArrayOf(1, her.uid, UserSession.getUid()))
        val main = Robolectric.buildActivity(MainActivity::class.java, startAndFollow()).setup().get()
        Host.idle(3)
        main.lifecycleScope.launch { WinkManager.sendWinkAndPlay(her.uid) }
        fun popup() = main.supportFragmentManager.findFragmentByTag("MatchSuccessDlgFragment")
        assertTrue("no match popup", waitFor(10) { popup()?.view?.let { "Check user info" in texts(it) } == true })
        drainStarted()
        click(popup()!!.requireView(), "Check user info")
        Host.idle(2)
        val next = shadowOf(app).nextStartedActivity!!
        assertEquals("com.quavovo.solrivo.function.user_page.UserPageActivity", next.component?.className)
        assertEquals(her.uid.toString(), next.extras!!.get("uid").toString())
    }
}
