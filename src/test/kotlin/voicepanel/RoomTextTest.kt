package voicepanel

import a.ServiceProvider__TheRouter__682870228
import android.app.Application
import android.text.SpannedString
import androidx.lifecycle.SavedStateHandle
import app.fans2.BarrageType
import app.liveroom.LiveRoomController
import app.room.role.RoomRole
import com.km.core.composewidget.gift_panel.GiftPanelViewModel2
import com.km.core.function.chat.ChatRoomViewModel
import com.km.core.function.chat.ui.ChatRoomManagePanel
import com.km.core.function.chat.viewmodel.NoticeSettingViewModel
import com.km.core.function.room_common.RoomTypeEnum
import com.km.live.ui.notice.LiveNoticeSettingViewModel
import com.therouter.TheRouter
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import start.BackendTest
import start.waitFor
import stub.backend.Store

/** A room's texts as the room screens send them: the text barrage (voice room) and the room notice (voice and live room). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RoomTextTest : BackendTest() {
    private lateinit var owner: Store.Account
    private lateinit var listener: Store.Account
    private lateinit var room: Store.Room

    @Before
    fun setUp() {
        TheRouter.routerInject.privateAddInterceptor(ServiceProvider__TheRouter__682870228())
        owner = server.store().createAccount(0).apply { passwd = "secret1" }
        listener = server.store().createAccount(0).apply { passwd = "secret1" }
        room = Store.Room(owner.uid, owner.uid, "Evening talk", 1, "").apply { living = true }
        server.store().addRoom(room)
    }

    @After
    fun leaveRoom() {
        if (LiveRoomController.isInRoom()) LiveRoomController.closeRoom(RoomRole.Normal, keepService = false, alreadyLeaving = false)
    }

    private fun viewModel() = ChatRoomViewModel(
        RoomServiceModule.provide(),
        GiftPanelViewModel2(ChatServiceModule.provide(), RuntimeEnvironment.getApplication()),
    )

    /** Sends [text] as a room barrage the way the voice room's input bar does; true once it went out. */
    private fun sendRoomBarrage(text: String): Boolean {
        logIn(listener)
        val vm = viewModel()
        var sent = false
        vm.sendBarrage(owner.uid, BarrageType.ROOM.code, RoomTypeEnum.Chat.code, SpannedString(text)) { sent = true }
        waitFor(10) { sent || ShadowToast.getTextOfLatestToast() != null }
        return sent
    }

    @Test
    fun aRoomBarrageIsPaidForAndJoinsTheRoomsMessages() {
        val price = server.store().config().barrageNormalPrice
        server.store().wallet(listener.uid).coins = 100
        assertTrue(sendRoomBarrage("hello all"))
        assertEquals(100L - price, server.store().wallet(listener.uid).coins)
        assertEquals("hello all", room.recentMessages.last()[1])
    }

    @Test
    fun aBarrageBeyondTheWalletIsRefused() {
        server.store().wallet(listener.uid).coins = 0
        assertFalse(sendRoomBarrage("hello all"))
        assertEquals("Not enough coins.", ShadowToast.getTextOfLatestToast())
        assertTrue(room.recentMessages.isEmpty())
    }

    @Test
    fun theOwnerSetsTheRoomNoticeAndNoOneElseCan() {
        fun submit(by: Store.Account, notice: String) {
            logIn(by)
            val vm = LiveNoticeSettingViewModel(SavedStateHandle(mapOf("extra_talk_room_room_id" to owner.uid)), RoomServiceModule.provide())
            ShadowToast.reset()
            vm.submitNotice(notice)
            waitFor(10) { ShadowToast.getTextOfLatestToast() != null }
        }
        submit(listener, "Not mine to say")
        assertEquals("Only the room owner can change the notice.", ShadowToast.getTextOfLatestToast())
        assertEquals("", room.bulletin)
        submit(owner, "Quiet after midnight")
        assertEquals("Quiet after midnight", room.bulletin)
    }

    @Test
    fun theVoiceRoomNoticeTheOwnerPostsIsShownToThoseWhoEnter() {
        logIn(owner)
        val editor = NoticeSettingViewModel(SavedStateHandle(mapOf("extra_talk_room_room_id" to owner.uid)), RoomServiceModule.provide())
        ShadowToast.reset()
        editor.submit("Quiet after midnight", emptyList())
        waitFor(10) { ShadowToast.getTextOfLatestToast() != null }
        logIn(listener)
        assertTrue(runBlocking { LiveRoomController.enterRoom(owner.uid, "") })
        LiveRoomController.roomState.tab = ChatRoomManagePanel.RoomMode.CreateRoom
        val vm = viewModel()
        runBlocking { vm.enterRoom() }
        assertEquals("Quiet after midnight", vm.state.chat.dialog?.content)
    }
}
