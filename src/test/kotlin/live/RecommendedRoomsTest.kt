package live

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.live3.LiveRoomController
import app.report.EnterSource
import com.km.live.ui.room.LiveRoomActivity
import com.quavovo.solrivo.activity.MainActivity
import com.therouter.TheRouter
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import start.Host
import start.StartTest
import start.click
import start.closeSeededRooms
import start.drainStarted
import start.launchStarted
import start.texts
import start.waitFor
import stub.backend.Store

/** A viewer in a video live room: logged in, through the main screen, into the room of a new anchor. */
abstract class InLiveRoomTest : StartTest() {
    protected lateinit var room: LiveRoomActivity
    protected lateinit var anchor: Store.Account

    /** [before] runs once the anchor's room is open, before the viewer logs in. */
    protected fun enterLiveRoom(nick: String = "Anchor Ann", before: () -> Unit = {}) {
        anchor = server.store().createAccount(0).apply { profile.nick = nick }
        server.store().addRoom(Store.Room(anchor.uid, anchor.uid, "$nick's show", 0, "").apply { living = true })
        before()
        logInNewAccount()
        Robolectric.buildActivity(MainActivity::class.java, startAndFollow()!!).create().start().postCreate(null).resume()
        Host.idle(3)
        drainStarted()
        TheRouter.get(LiveRoomController::class.java)!!.gotoLive(anchor.uid, false, false, EnterSource.LIVE_LIST.value)
        Host.idle(3)
        room = launchStarted(LiveRoomActivity::class.java)
    }

    /** The window of the dialog shown under [tag] in the room's fragments. */
    protected fun dialogRoot(tag: String): View {
        fun search(fragments: List<Fragment>): DialogFragment? = fragments.firstNotNullOfOrNull { f ->
            (f as? DialogFragment)?.takeIf { f.tag == tag && f.dialog?.isShowing == true } ?: search(f.childFragmentManager.fragments)
        }
        Host.idle(2)
        return checkNotNull(search(room.supportFragmentManager.fragments)?.dialog?.window?.decorView) { "no $tag shown" }
    }
}

/**
 * The "more" arrow of a live room opens the rooms recommended from it (Live.getMoreLiveList): the other
 * open rooms, not this one; tapping one enters it.
 */
class RecommendedRoomsTest : InLiveRoomTest() {
    @Test
    fun theMoreArrowListsTheOtherOpenRoomsAndEntersOne() {
        closeSeededRooms(server.store())
        enterLiveRoom()
        val bob = server.store().createAccount(0).apply { profile.nick = "Anchor Bob" }
        server.store().addRoom(Store.Room(bob.uid, bob.uid, "Bob's show", 0, "").apply { living = true })

        room.findViewById<View>(com.km.live.R.id.ivMoreRecommend)!!.performClick()
        val root = dialogRoot("LiveRoomRecDlgFragment")
        assertTrue(texts(root).toString(), waitFor(3) { "Bob's show" in texts(root) })
        assertTrue(texts(root).toString(), "Anchor Ann's show" !in texts(root))

        drainStarted()
        click(root, "Bob's show")
        val next = launchStarted(LiveRoomActivity::class.java)
        assertTrue(texts(next.window.decorView).toString(), "Anchor Bob" in texts(next.window.decorView))
    }
}
