package live

import app.live3.LiveRoomController
import app.report.EnterSource
import app.util.RelationCache
import androidx.lifecycle.ViewModelLazy
import app.livemsg.LiveMsgListener
import com.km.core.room.model.LiveMsgItem
import com.km.live.ui.room.LiveRoomActivity
import com.km.live.ui.room.RoomViewModel
import com.km.live.ui.room.ViewModelFactoryProvider
import com.km.live.ui.room.ViewModelStoreProvider
import com.quavovo.solrivo.activity.MainActivity
import com.therouter.TheRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import session.UserSession
import start.Host
import start.StartTest
import start.texts
import stub.backend.Store

/**
 * Tapping a video room on the live list (LiveRoomController.gotoLive) joins it (RoomApi.joinRoom),
 * opens the room screen with the host on it; the viewer can chat there and follow the host.
 */
class WatchLiveRoomTest : StartTest() {
    @Test
    fun enteringAnOpenRoomShowsItsHostAndTheViewerCanChatAndFollow() {
        logInNewAccount()
        val main = startAndFollow()!!
        Robolectric.buildActivity(MainActivity::class.java, main).create().start().postCreate(null).resume()
        Host.idle(3)
        while (shadowOf(app).nextStartedActivity != null) Unit
        val host = server.store().createAccount(0).apply { profile.nick = "Anchor Ann" }
        server.store().addRoom(Store.Room(host.uid, host.uid, "Show", 0, "").apply { living = true })

        TheRouter.get(LiveRoomController::class.java)!!.gotoLive(host.uid, false, false, EnterSource.LIVE_LIST.value)
        Host.idle(3)
        val next = shadowOf(app).nextStartedActivity
        assertEquals(LiveRoomActivity::class.java.name, next?.component?.className)
        val room = Robolectric.buildActivity(LiveRoomActivity::class.java, next).create().start().postCreate(null).resume().get()
        Host.idle(5)
        assertFalse(room.isFinishing)
        val texts = texts(room.window.decorView)
        assertTrue(texts.toString(), "Anchor Ann" in texts)

        // a chat line from the input bar goes out through the room's IM group and comes back to the chat list
        val roomViewModel = ViewModelLazy(RoomViewModel::class, ViewModelStoreProvider, ViewModelFactoryProvider).value
        val shown = mutableListOf<String?>()
        roomViewModel.addMessageListener(object : LiveMsgListener {
            override fun onMessage(item: LiveMsgItem) { shown += item.body }
        })
        roomViewModel.sendTextMessage("Hello Ann")
        Host.idle(2)
        assertTrue(shown.toString(), "Hello Ann" in shown)

        // the follow button of the room's top bar
        RelationCache.getInstance().focus(host.uid, 3111, 1)
        Host.idle(2)
        assertTrue(server.store().follows(UserSession.getUid(), host.uid))
    }
}
