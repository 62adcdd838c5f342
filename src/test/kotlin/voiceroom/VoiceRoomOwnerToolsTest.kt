package voiceroom

import a.ServiceProvider__TheRouter__682870228
import android.app.Application
import androidx.lifecycle.SavedStateHandle
import app.fans2.RoomLevel
import app.im3.IMManager
import app.liveroom.LiveRoomController
import app.room.role.RoomRole
import com.km.core.composewidget.gift_panel.GiftPanelViewModel2
import com.km.core.composewidget.gift_panel.GiftRoomKind
import com.km.core.function.chat.ChatRoomViewModel
import com.km.core.function.chat.viewmodel.MicManageViewModel
import com.km.core.function.chat.ui.ChatRoomManagePanel
import com.therouter.TheRouter
import start.BackendTest
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.runBlocking
import livemodel.NodeAppender
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import services.ChatServiceModule
import services.RoomServiceModule
import start.waitFor
import stub.backend.Store

/**
 * The voice room tools (side tool panel, seat menus, the text-control and lock dialogs) as they call
 * the room page's view model: what they change reaches the server, the page and those who enter.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VoiceRoomOwnerToolsTest : BackendTest() {
    private lateinit var owner: Store.Account
    private lateinit var listener: Store.Account
    private val tokens = mutableMapOf<Int, String>()

    @Before
    fun setUp() {
        TheRouter.routerInject.privateAddInterceptor(ServiceProvider__TheRouter__682870228())
        IMManager.getInstance().initSdk()
        owner = server.store().createAccount(0).apply { passwd = "secret1"; profile.nick = "Host" }
        listener = server.store().createAccount(0).apply { passwd = "secret1"; profile.nick = "Guest" }
        server.store().addRoom(Store.Room(owner.uid, owner.uid, "Evening talk", 1, "").apply { living = true })
    }

    @After
    fun leaveRoom() {
        if (LiveRoomController.isInRoom()) LiveRoomController.closeRoom(RoomRole.Normal, keepService = false, alreadyLeaving = false)
    }

    /** [who] signs in on this phone and enters the owner's room; the room page's view model. */
    private fun inRoom(who: Store.Account): ChatRoomViewModel {
        logIn(who)
        assertTrue(runBlocking { LiveRoomController.enterRoom(owner.uid, "") })
        val vm = ChatRoomViewModel(RoomServiceModule.provide(), GiftPanelViewModel2(ChatServiceModule.provide(), RuntimeEnvironment.getApplication()))
        runBlocking { vm.enterRoom() }
        assertEquals(ChatRoomManagePanel.RoomMode.InRoom, vm.state.tab)
        // the room's seat list has come: the owner on seat 0, the others free (no seat of an earlier room left)
        assertTrue(waitFor(10) { vm.state.chat.seats.all { it.seat?.index == if (it.position == 0) owner.uid else null } })
        return vm
    }

    /** [action] done by [who] on their own phone (not this app); the answer's response_status. */
    private fun on(who: Store.Account, action: String, vararg params: Pair<String, Any>): JSONObject {
        fun call(action: String, params: Map<String, Any>): JSONObject {
            val query = params.entries.joinToString("&") { "${it.key}=${URLEncoder.encode(it.value.toString(), "UTF-8").replace("+", "%20")}" }
            val c = URL("${server.baseUrl()}/index.php?action=$action&$query").openConnection() as HttpURLConnection
            return JSONObject(c.inputStream.bufferedReader().readText())
        }
        val token = tokens.getOrPut(who.uid) {
            call("Login.login", mapOf("type" to 2, "account" to who.uid, "passwd" to "secret1"))
                .getJSONObject("response_data").getString("token")
        }
        return call(action, mapOf("uid" to who.uid, "token" to token, "rid" to owner.uid) + params)
    }

    private fun JSONObject.error(): String = getJSONObject("response_status").optString("error")

    @Test
    fun aSeatTheOwnerSilencesCannotOpenItsMic() {
        val vm = inRoom(owner)
        on(listener, "ChatRoomApi.joinRoom")
        on(listener, "ChatRoomApi.joinMic", "pos" to 2)
        assertTrue(waitFor(10) { vm.state.chat.seats[2].seat?.index == listener.uid })
        vm.muteSeat(2, speaking = false)
        assertTrue(waitFor(10) { !vm.state.chat.seats[2].visible })
        assertNull(ShadowToast.getTextOfLatestToast())
        assertEquals("Your mic was turned off by the room owner.", on(listener, "ChatRoomApi.micMuteOp", "pos" to 2, "op" to 1).error())
    }

    @Test
    fun aSeatedListenerTurnsTheirOwnMicOff() {
        on(owner, "ChatRoomApi.joinRoom")
        val vm = inRoom(listener)
        vm.updateMicSeat(4, join = true)
        assertTrue(waitFor(10) { vm.state.chat.selectedSeat === vm.state.chat.seats[4] })
        assertTrue(vm.state.chat.seats[4].active)
        vm.setMicOpen(false)
        assertTrue(waitFor(10) { !vm.state.chat.seats[4].active })
        assertNull(ShadowToast.getTextOfLatestToast())
        // the owner silencing the seat keeps it shut when the listener opens it again
        on(owner, "ChatRoomApi.micMute", "pos" to 4, "op" to 0)
        vm.setMicOpen(true)
        assertTrue(waitFor(10) { ShadowToast.getTextOfLatestToast() != null })
        assertEquals("Your mic was turned off by the room owner.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun clearingTheCharmStartsTheSeatsFromNought() {
        server.store().giftCatalog.add(Store.Gift(7, "Rose", 10))
        server.store().wallet(owner.uid).coins = 100
        val vm = inRoom(owner)
        on(listener, "ChatRoomApi.joinRoom")
        on(listener, "ChatRoomApi.joinMic", "pos" to 1)
        val gifts = GiftPanelViewModel2(ChatServiceModule.provide(), RuntimeEnvironment.getApplication())
        gifts.sendGiftToTarget(7, owner.uid, GiftRoomKind.ChatRoom, listOf(listener.uid), 2)
        assertTrue(waitFor(10) { vm.state.chat.seats[1].seat?.level == 20 })
        vm.clearCharm()
        assertTrue(waitFor(10) { vm.state.chat.seats[1].seat?.level == 0 })
        gifts.sendGiftToTarget(7, owner.uid, GiftRoomKind.ChatRoom, listOf(listener.uid), 1)
        assertTrue(waitFor(10) { vm.state.chat.seats[1].seat?.level == 10 })
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theTextModeTheOwnerPicksIsTheRoomsForThoseWhoEnter() {
        val vm = inRoom(owner)
        vm.changeTextMode(RoomLevel.CLOSE)
        assertTrue(waitFor(10) { vm.state.chat.filter == RoomLevel.CLOSE })
        val room = on(listener, "ChatRoomApi.joinRoom").getJSONObject("response_data").getJSONObject("rinfo")
        assertEquals(RoomLevel.CLOSE.value, room.getInt("text_mode"))
    }

    @Test
    fun aLockedRoomLetsInOnlyThoseWithItsPassword() {
        val vm = inRoom(owner)
        var locked = false
        vm.checkPassword("1234", onSuccess = { locked = true }, onFail = {})
        assertTrue(waitFor(10) { locked })
        assertEquals(true, LiveRoomController.chatRoomInfo.value?.locked)
        assertEquals("Wrong room password.", on(listener, "ChatRoomApi.joinRoom").error())
        assertEquals("", on(listener, "ChatRoomApi.joinRoom", "passwd" to "1234").error())
        // an empty password opens it again
        vm.checkPassword("", onSuccess = { locked = false }, onFail = {})
        assertTrue(waitFor(10) { !locked })
        assertFalse(LiveRoomController.chatRoomInfo.value!!.locked)
    }

    @Test
    fun theTagTheOwnerPicksIsTheRooms() {
        val vm = inRoom(owner)
        vm.updateRoomLabel(NodeAppender("2", "Music"))
        assertTrue(waitFor(10) { vm.state.room.current?.id == "2" })
        val tags = on(listener, "ChatRoomApi.joinRoom").getJSONObject("response_data").getJSONArray("tag")
        assertEquals("Music", tags.getJSONObject(0).getString("name"))
    }

    @Test
    fun aListenerTheOwnerInvitesToASeatTakesItOnAccepting() {
        val vm = inRoom(owner)
        on(listener, "ChatRoomApi.joinRoom")
        // the seat menu's invite list, opened for seat 6
        val manage = MicManageViewModel(RoomServiceModule.provide(), SavedStateHandle(mapOf("position" to 6)))
        manage.reloadList(MicManageViewModel.ListType.INVITE_LIST)
        assertTrue(waitFor(10) { manage.inviteState.users.any { it.userId == listener.uid } })
        val row = manage.inviteState.users.first { it.userId == listener.uid }
        manage.inviteUser(row)
        assertTrue(waitFor(10) { row.roomInvited == MicManageViewModel.MicStatus.INVITED })
        assertEquals("", on(listener, "ChatRoomApi.answerInviteJoinMic", "fromUid" to owner.uid, "op" to 1, "pos" to -1).error())
        assertTrue(waitFor(10) { vm.state.chat.seats[6].seat?.index == listener.uid })
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theInviteListOpensOnItsFirstPage() {
        inRoom(owner)
        on(listener, "ChatRoomApi.joinRoom")
        // the dialog loads the shown tab's first page, as MicManageContent does on opening
        val manage = MicManageViewModel(RoomServiceModule.provide(), SavedStateHandle())
        manage.loadFirstPage(MicManageViewModel.ListType.INVITE_LIST)
        assertTrue(waitFor(10) { manage.inviteState.users.any { it.userId == listener.uid } })
    }

    /** A 1x1 PNG file, as the pickers hand pictures over. */
    private fun picture() = java.io.File.createTempFile("pic", ".png").apply {
        writeBytes(java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg=="))
    }

    @Test
    fun aCoverTheOwnerPicksBecomesTheRooms() {
        val vm = inRoom(owner)
        vm.uploadCover(picture())
        assertTrue(waitFor(10) { vm.state.user.token.contains("/upload/") })
        assertFalse(vm.state.room.loading)
        assertTrue(vm.state.user.token.endsWith(server.store().roomOf(owner.uid).cover))
    }
}
