package live

import app.live3.LiveRoomController
import com.km.core.common.dialog.ConfirmDialogFragment
import com.km.live.ui.live.LiveEndTipsActivity
import com.km.live.ui.room.LiveRoomActivity
import com.quavovo.solrivo.activity.MainActivity
import com.therouter.TheRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import lifecycle2.EventBus
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import session.UserSession
import start.Host
import start.StartTest
import stub.backend.Store

/**
 * "Open my live" on the live tab (gotoLive with the user's own uid) opens the own room as its anchor;
 * closing it ends the live (RoomApi.destroyRoom) and shows the summary page.
 */
class HostLiveRoomTest : StartTest() {
    @Test
    fun goingLiveOpensTheOwnRoomAndClosingItShowsTheSummary() {
        logInNewAccount()
        val main = startAndFollow()!!
        Robolectric.buildActivity(MainActivity::class.java, main).create().start().postCreate(null).resume()
        Host.idle(3)
        while (shadowOf(app).nextStartedActivity != null) Unit
        val me = UserSession.getUid()
        val own = Store.Room(me, me, "My show", 0, "")
        server.store().addRoom(own)

        TheRouter.get(LiveRoomController::class.java)!!.gotoLive(me)
        Host.idle(3)
        assertTrue(own.living)
        val next = shadowOf(app).nextStartedActivity
        assertEquals(LiveRoomActivity::class.java.name, next?.component?.className)
        val room = Robolectric.buildActivity(LiveRoomActivity::class.java, next).create().start().postCreate(null).resume().get()
        Host.idle(5)
        assertFalse(room.isFinishing)

        // the anchor's close button on the top bar, then "finish live" in the confirmation
        EventBus.getInstance().post(EventBus.BusEvent(1211))
        Host.idle(2)
        val roomFragment = room.supportFragmentManager.findFragmentByTag("LiveRoomFragment")!!
        val confirm = roomFragment.childFragmentManager.findFragmentByTag("ConfirmDialogFragment") as ConfirmDialogFragment
        confirm.onConfirm()
        Host.idle(3)
        assertFalse(own.living)
        assertTrue(room.isFinishing)
        val started = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(started.toString(), LiveEndTipsActivity::class.java.name in started)
    }
}
