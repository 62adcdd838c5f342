package voiceroom

import a.ServiceProvider__TheRouter__682870228
import android.app.Application
import app.im3.IMManager
import app.liveroom.LiveRoomController
import app.room.role.RoomRole
import com.km.core.composewidget.gift_panel.GiftPanelViewModel2
import com.km.core.composewidget.gift_panel.GiftRoomKind
import com.km.core.function.chat.ChatRoomViewModel
import com.km.core.function.chat.ui.ChatRoomManagePanel
import com.km.core.room.model.LiveMsgItem
import com.therouter.TheRouter
import start.BackendTest
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.runBlocking
import livemsg.LiveMsgListener
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import services.ChatServiceModule
import services.RoomServiceModule
import start.waitFor
import stub.backend.Store

/**
 * What a listener's voice room page learns from the room's IM group, where the stand-in announces
 * seat changes, room edits and gifts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RoomAnnouncementsTest : BackendTest() {
    private lateinit var owner: Store.Account
    private lateinit var listener: Store.Account

    @Before
    fun setUp() {
        TheRouter.routerInject.privateAddInterceptor(ServiceProvider__TheRouter__682870228())
        // as App.onCreate: the IM the room's group messages come through
        IMManager.getInstance().initSdk()
        owner = server.store().createAccount(0).apply { passwd = "secret1"; profile.nick = "Host" }
        listener = server.store().createAccount(0).apply { passwd = "secret1"; profile.nick = "Guest" }
        server.store().addRoom(Store.Room(owner.uid, owner.uid, "Evening talk", 1, "").apply { living = true })
    }

    @After
    fun leaveRoom() {
        if (LiveRoomController.isInRoom()) LiveRoomController.closeRoom(RoomRole.Normal, keepService = false, alreadyLeaving = false)
    }

    /** The listener signs in and enters the owner's room; the room page's view model. */
    private fun listenerInRoom(): ChatRoomViewModel {
        logIn(listener)
        assertTrue(runBlocking { LiveRoomController.enterRoom(owner.uid, "") })
        val vm = ChatRoomViewModel(RoomServiceModule.provide(), GiftPanelViewModel2(ChatServiceModule.provide(), RuntimeEnvironment.getApplication()))
        runBlocking { vm.enterRoom() }
        assertEquals(ChatRoomManagePanel.RoomMode.InRoom, vm.state.tab)
        return vm
    }

    private var ownerToken: String? = null

    /** [action] of the room API done on the owner's own phone (signed in and in the room there, not in this app). */
    private fun asOwner(action: String, vararg params: Pair<String, Any>) {
        fun call(action: String, params: Map<String, Any>): JSONObject {
            val query = params.entries.joinToString("&") { "${it.key}=${URLEncoder.encode(it.value.toString(), "UTF-8").replace("+", "%20")}" }
            val c = URL("${server.baseUrl()}/index.php?action=$action&$query").openConnection() as HttpURLConnection
            val answer = JSONObject(c.inputStream.bufferedReader().readText())
            assertTrue(answer.toString(), answer.getJSONObject("response_status").length() == 0)
            return answer
        }
        val token = ownerToken ?: call("Login.login", mapOf("type" to 2, "account" to owner.uid, "passwd" to "secret1"))
            .getJSONObject("response_data").getString("token")
            .also { ownerToken = it; call("ChatRoomApi.joinRoom", mapOf("uid" to owner.uid, "token" to it, "rid" to owner.uid)) }
        call(action, mapOf("uid" to owner.uid, "token" to token, "rid" to owner.uid) + params)
    }

    @Test
    fun takingAndLeavingASeatShowsOnThePageAndTheOwnersSeatIsTheOwners() {
        val vm = listenerInRoom()
        val seats = vm.state.chat.seats
        assertTrue(waitFor(10) { seats[0].seat?.index == owner.uid })
        vm.updateMicSeat(2, join = true)
        assertTrue(waitFor(10) { seats[2].seat?.index == listener.uid })
        assertEquals(seats[2], vm.state.chat.selectedSeat)
        vm.updateMicSeat(2, join = false)
        assertTrue(waitFor(10) { seats[2].seat == null })
        assertNull(vm.state.chat.selectedSeat)
    }

    @Test
    fun aGiftToSomeoneSeatedRaisesTheirCharmAndShowsInTheRoom() {
        server.store().giftCatalog.add(Store.Gift(7, "Rose", 10))
        server.store().wallet(listener.uid).coins = 100
        val vm = listenerInRoom()
        val shown = mutableListOf<LiveMsgItem>()
        LiveRoomController.addMsgListener(object : LiveMsgListener {
            override fun onLiveMsg(item: LiveMsgItem) { shown += item }
        })
        vm.updateMicSeat(1, join = true)
        assertTrue(waitFor(10) { vm.state.chat.seats[1].seat?.index == listener.uid })
        GiftPanelViewModel2(ChatServiceModule.provide(), RuntimeEnvironment.getApplication())
            .sendGiftToTarget(7, owner.uid, GiftRoomKind.ChatRoom, listOf(listener.uid), 2)
        assertTrue(waitFor(10) { vm.state.chat.seats[1].seat?.level == 20 })
        assertTrue(waitFor(10) { shown.any { it.type == 3 && it.to?.uid == listener.uid } })
    }

    @Test
    fun theOwnersEditsReachAListenersPage() {
        val vm = listenerInRoom()
        asOwner("ChatRoomApi.micLock", "pos" to 5, "op" to 1)
        assertTrue(waitFor(10) { vm.state.chat.seats[5].muted })
        asOwner("ChatRoomApi.updateRoomInfo", "rname" to "Late talk", "text_mode" to 1)
        assertTrue(waitFor(10) { vm.state.room.settings.text == "Late talk" })
        asOwner("ChatRoomApi.updateRoomBulletin", "bulletin" to "Be kind")
        assertTrue(waitFor(10) { vm.state.chat.dialog?.content == "Be kind" })
    }
}
