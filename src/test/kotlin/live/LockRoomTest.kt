package live

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.test.platform.app.InstrumentationRegistry
import app.live3.LiveRoomController
import com.km.live.ui.notice.LiveNoticeSettingViewModel
import com.km.live.ui.room.LiveRoomActivity
import com.quavovo.solrivo.activity.MainActivity
import com.therouter.TheRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import session.UserSession
import start.Host
import start.StartTest
import start.click
import start.drainStarted
import start.findView
import start.waitFor
import stub.backend.Store

/** The anchor's own live room opened from the start (as HostLiveRoomTest), and its side tool panel ("more" on the bottom bar). */
abstract class AnchorRoomTest : StartTest() {
    lateinit var own: Store.Room
    lateinit var room: LiveRoomActivity

    fun openOwnRoom(): LiveRoomActivity {
        logInNewAccount()
        Robolectric.buildActivity(MainActivity::class.java, startAndFollow()!!).create().start().postCreate(null).resume()
        Host.idle(3)
        drainStarted()
        val me = UserSession.getUid()
        own = Store.Room(me, me, "My show", 0, "").also { server.store().addRoom(it) }
        TheRouter.get(LiveRoomController::class.java)!!.gotoLive(me)
        Host.idle(3)
        room = Robolectric.buildActivity(LiveRoomActivity::class.java, shadowOf(app).nextStartedActivity)
            .create().start().postCreate(null).resume().visible().get()
        Host.idle(5)
        return room
    }

    /** Taps the anchor's bottom-bar button: the first (PK) or the last ("more"). */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun tapBar(last: Boolean) {
        val bar = room.window.decorView.findViewById<View>(com.km.live.R.id.compose_view_game_play_bar)!!
        val root = findView(bar) { it is ViewRootForTest } as ViewRootForTest
        root.measureAndLayoutForTest()
        val buttons = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false).filter { it.config.getOrNull(SemanticsActions.OnClick) != null }
        (if (last) buttons.last() else buttons.first()).config[SemanticsActions.OnClick].action!!.invoke()
        Host.idle(2)
    }

    /** The dialog shown with [tag] anywhere under the room screen. */
    fun dialog(tag: String): DialogFragment? =
        allFragments(room.supportFragmentManager.findFragmentByTag("LiveRoomFragment")!!).firstOrNull { it.tag == tag } as DialogFragment?

    /** Taps "more" (the bar's last button) and then the tool shown as [label]; the dialog it opens (by tag) when [tag] is given. */
    fun tool(label: String, tag: String? = null): DialogFragment? {
        tapBar(last = true)
        val host = room.supportFragmentManager.findFragmentByTag("LiveRoomFragment")!!
        val panel = allFragments(host).first { it.tag == "RoomSideToolPanelDialogFragment" } as DialogFragment
        // the panel is a lazy list: a tool further down is composed once the list is scrolled to it
        if (runCatching { click(panel.requireView(), label) }.isFailure) {
            val list = findView(panel.requireView()) { it is ViewRootForTest } as ViewRootForTest
            list.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
                .first { it.config.getOrNull(SemanticsActions.ScrollBy) != null }.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 5000f)
            Host.idle(1)
            click(panel.requireView(), label)
        }
        Host.idle(2)
        return tag?.let { dialog(it) }
    }

    private fun allFragments(f: Fragment): List<Fragment> =
        listOf(f) + f.childFragmentManager.fragments.flatMap { allFragments(it) }
}

/** Tools > "Lock room": the anchor turns the lock on, types a 4-digit password and confirms; the server keeps it. */
class LockRoomTest : AnchorRoomTest() {
    @Test
    fun theAnchorLocksTheRoomWithAPassword() {
        openOwnRoom()
        val dialog = tool(room.getString(com.km.core.R.string.live_lock_room), "LiveSetLockDialog")!!
        val view = dialog.requireView()
        val lock = view.findViewById<com.km.core.composewidget.SwitchButtonView>(com.km.live.R.id.item_switch)!!
        lock.onClick(lock.isChecked)
        findView(view) { it is EditText }!!.let { (it as EditText).setText("4321") }
        view.findViewById<View>(com.km.live.R.id.tvConfirm)!!.performClick()
        waitFor(5) { own.passwd.isNotEmpty() }
        assertEquals("4321", own.passwd)
    }
}

/** Tools > "Set notice": a notice whose submit completes after the room went to the background closes its dialog. */
class NoticeSetInBackgroundTest : AnchorRoomTest() {
    @Test
    fun aNoticeSubmittedAsTheRoomGoesToTheBackgroundClosesItsDialog() {
        openOwnRoom()
        val dialog = tool(room.getString(com.km.core.R.string.live_set_notice), "NoticeSettingDlgFragment")!!
        val notice = ViewModelProvider(dialog)[LiveNoticeSettingViewModel::class.java]
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        instrumentation.callActivityOnPause(room)
        instrumentation.callActivityOnStop(room)
        instrumentation.callActivityOnSaveInstanceState(room, Bundle())
        notice.submitNotice("Songs at nine")
        waitFor(5) { own.bulletin == "Songs at nine" && !notice.state.isLoading }
        Host.idle(2)
        assertEquals("Songs at nine", own.bulletin)
        assertNull(dialog("NoticeSettingDlgFragment"))
    }
}
