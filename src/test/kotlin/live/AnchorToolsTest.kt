package live

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.test.platform.app.InstrumentationRegistry
import androidx.lifecycle.SavedStateHandle
import app.liveroom2.RoomService
import app.meldemex.MeldeMexViewModel
import call.result.Result2
import com.km.core.composewidget.gift_panel.GiftPanelViewModel2
import com.km.core.composewidget.gift_panel.WishGiftSettingBean
import com.km.core.function.chat.ui.dialog.RoomStartPushDlgFragment
import com.km.core.function.chat.viewmodel.RoomStartPushViewModel
import com.km.core.function.room_common.RoomTypeEnum
import kotlinx.coroutines.runBlocking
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
import order.UserProfile
import paging.PagedViewModel
import services.ChatServiceModule
import services.RoomServiceModule
import session.UserSession
import start.BackendTest
import start.Host
import start.StartTest
import start.enterVoiceRoom
import start.waitFor
import stub.backend.Store

/** The anchor's room tools through the view models their dialogs use, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnchorToolsTest : BackendTest() {
    private lateinit var anchor: Store.Account
    private lateinit var fan: Store.Account
    private lateinit var room: Store.Room

    @Before
    fun setUp() {
        anchor = server.store().createAccount(0).apply { passwd = "secret1" }
        fan = server.store().createAccount(0).apply { passwd = "secret1"; profile.nick = "Mira" }
        server.store().follow(fan.uid, anchor.uid)
        room = Store.Room(anchor.uid, anchor.uid, "My show", 0, "").apply { living = true }
        server.store().addRoom(room)
        logIn(anchor)
    }

    private fun admins(vm: MeldeMexViewModel): List<UserProfile>? {
        var shown: List<UserProfile>? = null
        vm.loadList(room.rid, 400, { shown = it }, { shown = null })
        waitFor(10) { shown != null }
        return shown
    }

    @Test
    fun theAnchorFindsAFriendMakesThemAnAdminAndRemovesThem() {
        val found = runBlocking { RoomService.getApi().searchFriendByRole("mi", 1, anchor.uid) } as Result2.Success
        assertEquals(listOf(fan.uid), found.body.data?.list?.map { it.uid })
        val vm = MeldeMexViewModel(SavedStateHandle())
        var done = false
        vm.loadPage(400, fan.uid, { done = true }, null)
        waitFor(10) { done }
        assertEquals(listOf(fan.uid), admins(vm)?.map { it.uid })
        assertEquals(400, admins(vm)?.single()?.role)
        done = false
        vm.loadPage(300, fan.uid, { done = true }, null)
        waitFor(10) { done }
        assertEquals(emptyList<Int>(), admins(vm)?.map { it.uid })
    }

    @Test
    fun aBlackedViewerIsListedUntilTheAnchorLiftsIt() {
        assertTrue(runBlocking { RoomServiceModule.provide().setUserStatus(room.rid, fan.uid, 2) } is Result2.Success)
        val black = runBlocking { RoomService.getApi().getStatusUserList(room.rid, 2) } as Result2.Success
        assertEquals(listOf(fan.uid), black.body.data?.map { it.uid })
        val blocked = runBlocking { RoomService.getApi().getStatusUserList(room.rid, 1) } as Result2.Success
        assertEquals(emptyList<Int>(), blocked.body.data?.map { it.uid })
        var lifted = false
        PagedViewModel().refreshForward(room.rid, fan.uid, { lifted = true }, null)
        waitFor(10) { lifted }
        assertFalse(room.statuses.containsKey(fan.uid))
    }

    @Test
    fun onlyTheAnchorMaySetAdminsOrBlackViewers() {
        logIn(fan)
        var failed = false
        MeldeMexViewModel(SavedStateHandle()).loadPage(400, fan.uid, null) { failed = true }
        waitFor(10) { failed }
        assertTrue(room.roles.isEmpty())
        assertFalse(runBlocking { RoomServiceModule.provide().setUserStatus(room.rid, anchor.uid, 2) } is Result2.Success)
        assertTrue(room.statuses.isEmpty())
    }

    @Test
    fun theStartedLivePushReachesTheAnchorsFans() {
        val vm = RoomStartPushViewModel(
            SavedStateHandle(mapOf("extra_talk_room_room_id" to room.rid, "notice" to "", "roomMode" to 0, "count" to 1)),
            RoomServiceModule.provide()
        )
        ShadowToast.reset()
        vm.startPush("Live now: night talk")
        waitFor(10) { room.pushes.isNotEmpty() && !vm.state.loading }
        assertEquals("Live now: night talk", room.pushes.single()[0])
        assertEquals(listOf(fan.uid), room.pushes.single()[1])
        assertTrue(ShadowToast.getTextOfLatestToast() != null)
    }

    @Test
    fun wishGiftsTheAnchorSetsAreShownToThoseWhoEnter() {
        val rose = Store.Gift(7, "Rose", 10).also { server.store().giftCatalog.add(it) }
        val panel = GiftPanelViewModel2(ChatServiceModule.provide(), RuntimeEnvironment.getApplication())
        assertTrue(runBlocking { panel.checkRoomLimit(RoomTypeEnum.Live, listOf(WishGiftSettingBean(rose.id, "One for the song"))) })
        logIn(fan)
        val joined = runBlocking { RoomService.getApi().joinRoom(room.rid, "") } as Result2.Success
        val wish = joined.body.data?.rinfo?.wishGifts?.single()
        assertEquals(rose.id, wish?.gid)
        assertEquals("One for the song", wish?.declare)
    }
}

/** The push's answer can come while the room is in the background (its state saved): the dialog still closes and its listener runs. */
class PushAnsweredInBackgroundTest : StartTest() {
    @Test
    fun aPushAnsweredAfterTheRoomWasSavedClosesTheDialog() {
        logInNewAccount()
        startAndFollow()
        val me = UserSession.getUid()
        server.store().addRoom(Store.Room(me, me, "Night talk", 1, "").apply { living = true })
        val room = enterVoiceRoom(me)
        var pushed = false
        val dialog = RoomStartPushDlgFragment(me, "", 1, 1).apply { setOnPushListener { pushed = true } }
        dialog.show(room.supportFragmentManager, "RoomStartPushDlgFragment")
        Host.idle(1)
        val vm = ViewModelProvider(dialog)[RoomStartPushViewModel::class.java]
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(room, Bundle())
        vm.startPush("Live now: night talk")
        assertTrue(waitFor(5) { pushed })
        assertEquals("Live now: night talk", server.store().roomOf(me).pushes.single()[0])
    }
}
