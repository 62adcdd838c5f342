package voiceroom

import a.ServiceProvider__TheRouter__682870228
import android.app.Application
import app.im3.IMManager
import app.liveroom.LiveRoomController
import app.room.role.RoomRole
import com.therouter.TheRouter
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.BackendTest
import stub.backend.Store
import java.net.URL

/**
 * The voice room page's header shows who is in the room (ChatState.chat.peers, from the room's
 * online-users message that LiveRoomController hands to TopOnlineCollector): it follows those who
 * come and go.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RoomOnlineUsersTest : BackendTest() {
    @After
    fun leaveRoom() {
        if (LiveRoomController.isInRoom()) LiveRoomController.closeRoom(RoomRole.Normal, keepService = false, alreadyLeaving = false)
    }

    @Test
    fun theHeaderShowsWhoIsInTheRoom() {
        TheRouter.routerInject.privateAddInterceptor(ServiceProvider__TheRouter__682870228())
        IMManager.getInstance().initSdk()
        val owner = store.createAccount(0)
        store.addRoom(Store.Room(owner.uid, owner.uid, "Evening talk", 1, "").apply { living = true })
        val early = store.createAccount(0).apply { passwd = "secret1" }
        // someone already in the room, on their own phone
        fun asEarly(action: String, token: String = "") = JSONObject(URL("${server.baseUrl()}/index.php?action=$action" +
            "&uid=${early.uid}&token=$token&rid=${owner.uid}&type=2&account=${early.uid}&passwd=secret1").readText())
        val token = asEarly("Login.login").getJSONObject("response_data").getString("token")
        asEarly("ChatRoomApi.joinRoom", token)

        val me = logInNewAccount()
        assertTrue(runBlocking { LiveRoomController.enterRoom(owner.uid, "") })
        val peers = LiveRoomController.roomState.chat.peers
        idleUntil { peers.map { it.uid } == listOf(early.uid, me.uid) }
        assertEquals(listOf(early.uid, me.uid), peers.map { it.uid })

        asEarly("ChatRoomApi.leaveRoom", token)
        idleUntil { peers.map { it.uid } == listOf(me.uid) }
        assertEquals(listOf(me.uid), peers.map { it.uid })
    }
}
