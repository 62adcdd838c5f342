package live

import app.navigation.openLiveEndAudience
import com.km.live.ui.live.LiveEndAudienceActivity
import com.quavovo.solrivo.activity.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import session.UserSession
import start.Host
import start.StartTest
import start.click
import start.drainStarted
import start.launchStarted
import start.texts
import start.waitFor
import stub.backend.Store

/**
 * The audience's live-ended page (/live/liveEndAudience) shows the anchor and the rooms still live
 * (Recommend.getLiveEnd); "Follow" follows the anchor (User.focus).
 */
class LiveEndAudienceTest : StartTest() {
    @Test
    fun theEndedPageShowsTheAnchorAndOpenRoomsAndFollows() {
        logInNewAccount()
        val main = startAndFollow()!!
        Robolectric.buildActivity(MainActivity::class.java, main).create().start().postCreate(null).resume()
        Host.idle(3)
        drainStarted()
        val ann = server.store().createAccount(0).apply { profile.nick = "Anchor Ann" }
        server.store().addRoom(Store.Room(ann.uid, ann.uid, "Ann's show", 0, ""))
        val bob = server.store().createAccount(0).apply { profile.nick = "Bob" }
        server.store().addRoom(Store.Room(bob.uid, bob.uid, "Bob's stage", 0, "").apply { living = true })

        app.openLiveEndAudience(ann.uid, "Anchor Ann", "", false, true)
        val page = launchStarted(LiveEndAudienceActivity::class.java)
        val root = page.window.decorView
        assertTrue(texts(root).toString(), waitFor(3) { texts(root).containsAll(listOf("Anchor Ann", "Bob's stage")) })
        assertTrue(texts(root).toString(), "Ann's show" !in texts(root))

        click(root, "Follow")
        assertTrue(waitFor(3) { server.store().follows(UserSession.getUid(), ann.uid) })
    }
}
