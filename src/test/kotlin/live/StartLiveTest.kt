package live

import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import app.deeplink.UriDispatcher
import com.km.live.ui.room.LiveHostFragment
import com.km.live.ui.room.LiveRoomActivity
import com.km.live.ui.start.LiveStartFragment
import com.quavovo.solrivo.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import session.UserSession
import start.Host
import start.StartTest
import start.drainStarted
import start.launchStarted
import start.texts
import start.waitFor

/**
 * The start-live page (app://openLiveRoomPage, LiveStartFragment) shows its start tips; the anchor names the room and taps
 * "start live"; the server opens the live room with that name (RoomApi.createRoom) and the page turns
 * into the anchor's room.
 */
class StartLiveTest : StartTest() {
    @Test
    fun thePreparePageStartsALiveWithTheTypedName() {
        logInNewAccount()
        Robolectric.buildActivity(MainActivity::class.java, startAndFollow()!!).create().start().postCreate(null).resume()
        Host.idle(3)
        drainStarted()
        UriDispatcher.route("app://openLiveRoomPage")
        val room = launchStarted(LiveRoomActivity::class.java)
        val fragments = { room.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments } }
        assertTrue(fragments().toString(), fragments().any { it is LiveStartFragment })
        // the start tips show over the page first
        val tips = fragments().filterIsInstance<DialogFragment>().single { it.tag == "ConfirmDialogFragment" }
        assertTrue(texts(tips.dialog!!.window!!.decorView).toString(), room.getString(com.km.live.R.string.live_start_live_tips) in texts(tips.dialog!!.window!!.decorView))

        room.findViewById<EditText>(com.km.live.R.id.etRoomName)!!.setText("Evening show")
        room.findViewById<View>(com.km.live.R.id.tvStartLive)!!.performClick()
        val own = { server.store().roomOf(UserSession.getUid()) }
        assertTrue(waitFor(5) { own()?.living == true })
        assertEquals("Evening show", own()!!.name)
        assertTrue(fragments().toString(), waitFor(5) { fragments().any { it is LiveHostFragment } })
    }
}
