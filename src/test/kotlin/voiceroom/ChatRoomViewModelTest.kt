package voiceroom

import a.ServiceProvider__TheRouter__682870228
import android.app.Application
import android.os.Looper
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.SavedStateHandle
import app.chat.MicMode
import app.evaluation.RoomService
import app.liveroom.LiveRoomController
import app.room.role.RoomRole
import com.therouter.TheRouter
import com.km.core.composewidget.gift_panel.GiftPanelViewModel2
import com.km.core.function.chat.ChatRoomActivity
import com.km.core.function.chat.ChatRoomViewModel
import com.km.core.function.chat.viewmodel.ChatRoomTotalRankViewModel
import com.km.core.function.chat.viewmodel.MicManageViewModel
import com.km.core.function.chat.viewmodel.MicManageViewModel.ListType
import com.km.core.function.chat.ui.ChatRoomManagePanel
import java.lang.reflect.Proxy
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import services.ChatServiceModule
import services.RoomServiceModule
import start.BackendTest
import stub.backend.Store

/** The voice room screen's view model (what ChatRoomActivity and its dialogs call) against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatRoomViewModelTest : BackendTest() {
    private lateinit var owner: Store.Account
    private lateinit var listener: Store.Account

    @Before
    fun setUp() {
        // as App.onCreate (RouterInitializer.addInterceptors) registers the IM host's provider
        TheRouter.routerInject.privateAddInterceptor(ServiceProvider__TheRouter__682870228())
        owner = server.store().createAccount(0).apply { passwd = "secret1" }
        listener = server.store().createAccount(0).apply { passwd = "secret1" }
    }

    @After
    fun leaveRoom() {
        if (LiveRoomController.isInRoom()) LiveRoomController.closeRoom(RoomRole.Normal, keepService = false, alreadyLeaving = false)
    }

    private fun settle(millis: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    private fun viewModel() = ChatRoomViewModel(
        RoomServiceModule.provide(),
        GiftPanelViewModel2(ChatServiceModule.provide(), RuntimeEnvironment.getApplication()),
    )

    /** The owner opens the create form of their room, names it and starts it. */
    private fun createOwnRoom(name: String): ChatRoomViewModel {
        logIn(owner)
        val vm = viewModel()
        runBlocking { vm.enterRoom() }
        assertEquals(ChatRoomManagePanel.RoomMode.CreateRoom, vm.state.tab)
        vm.state.room.settings = TextFieldValue(name)
        vm.createRoom()
        settle { vm.state.tab == ChatRoomManagePanel.RoomMode.InRoom }
        return vm
    }

    /** The listener joins the owner's open room and gets the room page. */
    private fun joinAsListener(): ChatRoomViewModel {
        // another phone: the owner's app stays in the room, and this one has no room page yet
        logIn(listener)
        assertTrue(runBlocking { LiveRoomController.enterRoom(owner.uid, "") })
        LiveRoomController.roomState.tab = ChatRoomManagePanel.RoomMode.CreateRoom
        val vm = viewModel()
        runBlocking { vm.enterRoom() }
        return vm
    }

    @Test
    fun theOwnerCreatesTheirRoomUnderTheNameTyped() {
        val vm = createOwnRoom("Night owls")
        assertEquals(RoomRole.RoomOwner, vm.state.chat.mode)
        val room = server.store().roomOf(owner.uid)
        assertEquals("Night owls", room.name)
        assertTrue(room.living)
        assertEquals(owner.uid, LiveRoomController.currentRoomId)
    }

    @Test
    fun theOwnerLeavingClosesTheRoom() {
        val vm = createOwnRoom("Night owls")
        vm.exitRoom()
        settle { !server.store().roomOf(owner.uid).living }
        assertFalse(server.store().roomOf(owner.uid).living)
        assertFalse(LiveRoomController.isInRoom())
    }

    @Test
    fun aSeatTakenIsNotFreeForTheNext() {
        createOwnRoom("Night owls")
        joinAsListener().updateMicSeat(3, join = true)
        settle(2_000) { false }
        assertEquals(null, ShadowToast.getTextOfLatestToast())
        val second = server.store().createAccount(0).apply { passwd = "secret1" }
        listener = second
        joinAsListener().updateMicSeat(3, join = true)
        settle { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("This seat is taken.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aSeatTheOwnerLocksIsShownLockedAndCannotBeTaken() {
        val vm = createOwnRoom("Night owls")
        vm.lockSeat(2, lock = true)
        settle { vm.state.chat.seats[2].muted }
        assertTrue(vm.state.chat.seats[2].muted)
        joinAsListener().updateMicSeat(2, join = true)
        settle { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("This seat is locked.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theOwnerPicksABackgroundFromTheList() {
        val vm = createOwnRoom("Night owls")
        vm.changeBackground()
        settle { vm.state.user.notices.isNotEmpty() }
        assertEquals(3, vm.state.user.notices.size)
        vm.updateRoomTheme("2")
        settle { vm.state.user.popup?.id == "2" }
        assertTrue(vm.state.user.popup!!.url.endsWith("/static/roombg/2.png"))
    }

    @Test
    fun anApplicationTheOwnerAgreesToSeatsTheApplicant() {
        createOwnRoom("Night owls")
        val manage = MicManageViewModel(RoomServiceModule.provide(), SavedStateHandle())
        manage.setMicMode(MicMode.NEED_APPLY)
        settle { LiveRoomController.joinResult?.roomInfo?.micMode == MicMode.NEED_APPLY.ordinal }
        val room = joinAsListener()
        room.updateMicSeat(4, join = true, apply = true)
        settle { room.state.chat.sending }
        assertTrue(room.state.chat.sending)

        logIn(owner)
        manage.reloadList(ListType.APPLY_LIST)
        settle { manage.applyState.users.isNotEmpty() }
        val applicant = manage.applyState.users.single()
        assertEquals(listener.uid, applicant.userId)
        assertEquals(4, applicant.seatIndex)
        manage.updateMicUser(applicant, cancel = false)
        settle { manage.applyState.users.isEmpty() }
        manage.reloadList(ListType.INVITE_LIST)
        settle(3_000) { false }
        // seated now, so no longer among those the owner can invite
        assertTrue(manage.inviteState.users.none { it.userId == listener.uid })
        assertEquals(null, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun minimisingKeepsTheRoomAndExpandingReopensItsScreen() {
        server.store().addRoom(Store.Room(owner.uid, owner.uid, "Talk", 1, "").apply { living = true })
        ShadowSettings.setCanDrawOverlays(true)
        val room = joinAsListener()
        room.minimize()
        settle(1_000) { false }
        assertTrue(LiveRoomController.isMinimized)
        assertTrue(LiveRoomController.isInRoom())
        LiveRoomController.expandRoom()
        assertFalse(LiveRoomController.isMinimized)
        val app = RuntimeEnvironment.getApplication()
        assertEquals(ChatRoomActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }

    /** The rank pill's day, week and month rainbow tabs each ask the room's rainbow rank for their own period. */
    @Test
    fun eachRainbowRankTabAsksForItsOwnPeriod() {
        createOwnRoom("Night owls")
        val rooms = RoomServiceModule.provide()
        val asked = mutableListOf<List<Any?>>()
        val service = Proxy.newProxyInstance(RoomService::class.java.classLoader, arrayOf(RoomService::class.java)) { _, method, args ->
            if (method.name == "chatRoomRainbowRankList") asked.add(args.dropLast(1))
            method.invoke(rooms, *args.orEmpty())
        } as RoomService
        val rank = ChatRoomTotalRankViewModel(service, SavedStateHandle(mapOf("extra_talk_room_room_id" to owner.uid)))
        ChatRoomTotalRankViewModel.RankSubType.entries.forEach { rank.refresh(ChatRoomTotalRankViewModel.RoomType.RAINBOW, it) }
        val states = rank.rainbowStates
        settle { listOf(states.dayState, states.weekState, states.monthState).none { it.isLoadedOnce() } }
        assertEquals(listOf("day", "week", "month"), asked.map { it.first() })
    }
}
