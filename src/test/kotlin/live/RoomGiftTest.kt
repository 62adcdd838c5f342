package live

import android.app.Application
import android.os.Looper
import com.km.core.composewidget.gift_panel.GiftApi
import com.km.core.composewidget.gift_panel.GiftPanelViewModel2
import com.km.core.composewidget.gift_panel.GiftRoomKind
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import services.ChatServiceModule
import session.UserSession
import start.BackendTest
import stub.backend.Store

/** Sending a gift to the anchor from the live room's gift panel (Gift.getCateGiftList, RoomApi.sendGift). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RoomGiftTest : BackendTest() {
    private lateinit var host: Store.Account

    @Before
    fun setUp() {
        logInNewAccount()
        host = server.store().createAccount(0)
        server.store().addRoom(Store.Room(host.uid, host.uid, "Show", 0, "").apply { living = true })
        server.store().giftCatalog.add(Store.Gift(7, "Rose", 10))
    }

    private fun sendRoses(coins: Long, count: Int): Long {
        server.store().wallet(UserSession.getUid()).coins = coins
        val panel = GiftPanelViewModel2(ChatServiceModule.provide(), RuntimeEnvironment.getApplication())
        val gifts = runBlocking { panel.fetchGiftTabs(host.uid, GiftApi.GiftScene.ROOM.code) }.flatMap { it.gifts }
        val rose = gifts.single { it.name == "Rose" }
        panel.sendGift(rose, host.uid, GiftRoomKind.LiveRoom, listOf(host.uid), count)
        val deadline = System.currentTimeMillis() + 5_000
        while (server.store().wallet(UserSession.getUid()).coins == coins && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return server.store().wallet(UserSession.getUid()).coins
    }

    @Test
    fun aGiftIsPaidFromTheSendersCoinsAndEarnsTheAnchorBeans() {
        assertEquals(80L, sendRoses(coins = 100, count = 2))
        assertEquals(20L, server.store().wallet(host.uid).beans)
    }

    @Test
    fun eachOfTwoSendsInARowReportsTheBalanceLeft() {
        server.store().wallet(UserSession.getUid()).coins = 100
        val panel = GiftPanelViewModel2(ChatServiceModule.provide(), RuntimeEnvironment.getApplication())
        val rose = runBlocking { panel.fetchGiftTabs(host.uid, GiftApi.GiftScene.ROOM.code) }.flatMap { it.gifts }.single { it.name == "Rose" }
        val reported = mutableListOf<Long?>()
        panel.sendGift(rose, host.uid, GiftRoomKind.LiveRoom, listOf(host.uid), 2) { reported.add(it) }
        waitFor("the first send's result") { reported.size == 1 }
        panel.sendGift(rose, host.uid, GiftRoomKind.LiveRoom, listOf(host.uid), 1) { reported.add(it) }
        idleUntil(5_000) { reported.size == 2 }
        assertEquals(listOf<Long?>(80L, 70L), reported)
    }

    @Test
    fun withTooFewCoinsNothingIsSent() {
        assertEquals(15L, sendRoses(coins = 15, count = 2))
        assertEquals(0L, server.store().wallet(host.uid).beans)
    }
}
