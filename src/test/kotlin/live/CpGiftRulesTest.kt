package live

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.SavedStateHandle
import app.evaluation.ApiFactory
import app.gift.model.GiveGiftItem
import app.gift.model.GiveMsgItem
import com.km.core.composewidget.gift_panel.GiftApi
import com.km.core.composewidget.gift_panel.GiftPanelViewModel2
import com.km.core.composewidget.gift_panel.GiftRoomKind
import com.km.core.function.relationship.ui.RelationshipGiftPanel
import com.km.core.function.relationship.viewmodel.InviteCPViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import services.ChatServiceModule
import session.UserSession
import start.BackendTest
import start.texts
import stub.backend.Store

/** What a CP gift does: where the gift panel sends it and whom it invites, and an invitation past its 30 minutes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CpGiftRulesTest : BackendTest() {
    private lateinit var host: Store.Account

    @Before
    fun setUp() {
        logInNewAccount()
        host = server.store().createAccount(0)
        server.store().addRoom(Store.Room(host.uid, host.uid, "Show", 0, "").apply { living = true })
    }

    @Test
    fun aCpGiftInvitesItsReceiverInTheRoomOrInThePrivateChat() {
        server.store().giftCatalog.add(Store.Gift(31, "Ring", 100).apply { relType = 3 })
        server.store().wallet(UserSession.getUid()).coins = 500
        val panel = GiftPanelViewModel2(ChatServiceModule.provide(), RuntimeEnvironment.getApplication())
        val ring = runBlocking { panel.fetchGiftTabs(host.uid, GiftApi.GiftScene.ROOM.code) }.flatMap { it.gifts }.single { it.name == "Ring" }

        panel.sendGift(ring, host.uid, GiftRoomKind.LiveRoom, listOf(host.uid), 1)
        idleUntil(5_000) { server.store().cpInvites.size == 1 }
        panel.sendGift(ring, 0, GiftRoomKind.PrivateChat, listOf(host.uid), 1)
        idleUntil(5_000) { server.store().cpInvites.size == 2 }

        assertEquals(listOf(host.uid, 0), server.store().cpInvites.map { it.rid })
        assertTrue(server.store().cpInvites.all { it.fromUid == UserSession.getUid() && it.toUid == host.uid && it.status == 0 })
        assertEquals(300L, server.store().wallet(UserSession.getUid()).coins)
    }

    @Test
    fun anInvitationPastItsHalfHourShowsNoTimeLeftAndCannotBeAccepted() {
        val sent = System.currentTimeMillis() / 1000 - 31 * 60
        server.store().cpInvites.add(Store.CpInvite(1, host.uid, UserSession.getUid(), 31, host.uid, sent))
        val item = GiveMsgItem().apply { logId = 1; rid = host.uid; timestamp = sent; needRecv = true }
        val vm = InviteCPViewModel(SavedStateHandle(mapOf("roomId" to host.uid, "data" to item, "scene" to 1)), ApiFactory.getGiftPanelApi())
        assertTrue(vm.remainingSeconds <= 0)

        vm.acceptInvite()
        idleUntil(5_000) { false }
        assertNotEquals("Cp success", ShadowToast.getTextOfLatestToast())
        assertEquals(0, server.store().cpInvites.single().status)
    }

    /** The invitation panel names the gift and its worth and counts down the time left (2 min 5 s here). */
    @Test
    fun theInvitationPanelNamesTheGiftItsWorthAndTheTimeLeft() {
        val item = GiveMsgItem().apply { gift = GiveGiftItem(31, "Ring"); diamonds = 100 }
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        screen.setContent { RelationshipGiftPanel(giftMsg = item, remainingSeconds = 125L) }
        idleUntil(1_000) { false }
        val shown = texts(screen.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Send Ring to be cp", "Worth 100 rainbow coin", "02:05")))
    }
}
