package voiceroom

import a.ServiceProvider__TheRouter__682870228
import android.app.Application
import app.im3.IMManager
import app.liveroom.LiveRoomController
import com.km.core.composewidget.gift_panel.GiftPanelViewModel2
import com.km.core.function.chat.ChatRoomViewModel
import com.therouter.TheRouter
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import services.ChatServiceModule
import services.RoomServiceModule
import start.BackendTest
import start.waitFor
import stub.backend.Store
import java.net.URL

/** The owner sends a listener out of the voice room (the user card's kick): the listener's app leaves it and closes its page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VoiceRoomKickTest : BackendTest() {
    @Test
    fun aKickedListenerLeavesTheRoom() {
        TheRouter.routerInject.privateAddInterceptor(ServiceProvider__TheRouter__682870228())
        IMManager.getInstance().initSdk()
        val owner = server.store().createAccount(0).apply { passwd = "secret1" }
        val listener = server.store().createAccount(0).apply { passwd = "secret1" }
        server.store().addRoom(Store.Room(owner.uid, owner.uid, "Evening talk", 1, "").apply { living = true })
        logIn(listener)
        assertTrue(runBlocking { LiveRoomController.enterRoom(owner.uid, "") })
        val vm = ChatRoomViewModel(RoomServiceModule.provide(), GiftPanelViewModel2(ChatServiceModule.provide(), RuntimeEnvironment.getApplication()))
        runBlocking { vm.enterRoom() }
        var closed = false
        MainScope().launch { vm.finishEvent.first(); closed = true }

        // the owner, in the room on their own phone, kicks the listener for five minutes
        fun asOwner(action: String, query: String) =
            JSONObject(URL("${server.baseUrl()}/index.php?action=$action&$query").readText())
                .also { assertTrue(it.toString(), it.getJSONObject("response_status").length() == 0) }
        val token = asOwner("Login.login", "type=2&account=${owner.uid}&passwd=secret1").getJSONObject("response_data").getString("token")
        val me = "uid=${owner.uid}&token=$token&rid=${owner.uid}"
        asOwner("ChatRoomApi.joinRoom", me)
        asOwner("ChatRoomApi.kickOutRoom", "$me&targetUid=${listener.uid}&type=1")

        assertTrue(waitFor(10) { closed })
        assertTrue(!LiveRoomController.isInRoom())
    }
}
