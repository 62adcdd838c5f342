package live

import app.navigation.navTo
import com.km.live.ui.live.VideoLiveRankActivity
import com.quavovo.solrivo.activity.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import start.Host
import start.StartTest
import start.click
import start.drainStarted
import start.launchStarted
import start.texts
import start.waitFor
import stub.backend.Store

/**
 * The rank boards (/live/videoLiveRank, the live home's rank entry): the anchor board lists the
 * anchors by the gifts they got today, most first (Rank.anchorList); the guard board lists the senders.
 */
class LiveRankTest : StartTest() {
    @Test
    fun theAnchorBoardRanksAnchorsByGiftsAndTheGuardBoardTheSenders() {
        logInNewAccount()
        val main = startAndFollow()!!
        Robolectric.buildActivity(MainActivity::class.java, main).create().start().postCreate(null).resume()
        Host.idle(3)
        drainStarted()
        val store = server.store()
        val ann = store.createAccount(0).apply { profile.nick = "Anchor Ann" }
        val bob = store.createAccount(0).apply { profile.nick = "Anchor Bob" }
        val fan = store.createAccount(0).apply { profile.nick = "Big Fan" }
        store.addRoom(Store.Room(ann.uid, ann.uid, "Ann's show", 0, "").apply { living = true })
        store.addRoom(Store.Room(bob.uid, bob.uid, "Bob's show", 0, ""))
        val now = System.currentTimeMillis() / 1000
        store.addGift(Store.GiftRecord(fan.uid, bob.uid, 1, 2, now))
        store.addGift(Store.GiftRecord(fan.uid, ann.uid, 1, 5, now))

        app.navTo("/live/videoLiveRank")
        val page = launchStarted(VideoLiveRankActivity::class.java)
        val root = page.window.decorView
        assertTrue(texts(root).toString(), waitFor(3) { "Anchor Bob" in texts(root) })
        val shown = texts(root)
        assertTrue(shown.toString(), shown.indexOf("Anchor Ann") in 0 until shown.indexOf("Anchor Bob"))
        assertTrue(shown.toString(), "Big Fan" !in shown)

        click(root, "Guard rank")
        assertTrue(texts(root).toString(), waitFor(3) { "Big Fan" in texts(root) })
        assertTrue(texts(root).toString(), "Anchor Bob" !in texts(root))
    }
}
