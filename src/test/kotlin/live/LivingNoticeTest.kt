package live

import com.km.live.ui.room.LiveRoomActivity
import com.quavovo.solrivo.activity.MainActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import session.UserSession
import start.StartTest
import start.click
import start.drainStarted
import start.launchStarted
import start.texts
import start.waitFor
import stub.backend.Store

/** On the live tab, a followed host who is live is announced (Live.getLiveListPopRoom); "Watch now" enters their room. */
class LivingNoticeTest : StartTest() {
    @Test
    fun aFollowedLiveHostIsAnnouncedAndWatchNowEntersTheRoom() {
        logInNewAccount()
        val anchor = server.store().createAccount(0).apply { profile.nick = "Mira" }
        server.store().addRoom(Store.Room(anchor.uid, anchor.uid, "Evening show", 0, "").apply { living = true })
        server.store().follow(UserSession.getUid(), anchor.uid)
        val main = Robolectric.buildActivity(MainActivity::class.java, startAndFollow()!!.putExtra("tabPos", 1)).setup().get()
        val root = main.window.decorView
        val watchNow = app.getString(com.km.core.R.string.watch_now)
        assertTrue(texts(root).toString(), waitFor(10) { texts(root).let { "Evening show" in it && watchNow in it } })
        drainStarted()
        click(root, watchNow)
        val room = launchStarted(LiveRoomActivity::class.java)
        assertFalse(room.isFinishing)
        assertTrue(texts(room.window.decorView).toString(), "Mira" in texts(room.window.decorView))
    }
}
