package chat

import android.app.Application
import android.os.Looper
import com.km.core.composewidget.gift_panel.GiftApi
import com.km.core.composewidget.gift_panel.GiftPanelViewModel2
import com.km.core.composewidget.gift_panel.GiftRoomKind
import com.quavovo.solrivo.model.IMAutoWorkMsgInfo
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

/** How the private chat's gift panel pays a gift (Chat.sendGift): a backpack gift from the backpack, any other from coins, never past the balance. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatGiftRulesTest : BackendTest() {
    private lateinit var peer: Store.Account
    private lateinit var panel: GiftPanelViewModel2

    @Before
    fun setUp() {
        logInNewAccount()
        peer = server.store().createAccount(0)
        server.store().giftCatalog.add(Store.Gift(7, "Rose", 10))
        panel = GiftPanelViewModel2(ChatServiceModule.provide(), RuntimeEnvironment.getApplication())
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 3_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun aBackpackGiftIsTakenFromTheBackpackAndCostsNoCoins() {
        server.store().wallet(UserSession.getUid()).coins = 100
        server.store().packageGifts[UserSession.getUid()] = mutableMapOf(7 to 3)
        val rose = runBlocking { panel.fetchGiftsMapped() }!!.single { it.name == "Rose" }
        panel.sendGift(rose, 0, GiftRoomKind.PrivateChat, listOf(peer.uid), 2)
        idleUntil { server.store().packageGifts[UserSession.getUid()]!![7] == 1 }
        assertEquals(1, server.store().packageGifts[UserSession.getUid()]!![7])
        assertEquals(100L, server.store().wallet(UserSession.getUid()).coins)
        assertEquals(20L, server.store().wallet(peer.uid).beans)
    }

    @Test
    fun withTooFewCoinsNothingIsSent() {
        server.store().wallet(UserSession.getUid()).coins = 15
        val rose = runBlocking { panel.fetchGiftTabs(peer.uid, GiftApi.GiftScene.CHAT.code) }.flatMap { it.gifts }.single { it.name == "Rose" }
        panel.sendGift(rose, 0, GiftRoomKind.PrivateChat, listOf(peer.uid), 2)
        idleUntil { false } // the refusal changes nothing to wait for
        assertEquals(15L, server.store().wallet(UserSession.getUid()).coins)
        assertEquals(0L, server.store().wallet(peer.uid).beans)
    }

    @Test
    fun anAutoWorkMessageKeepsEveryCoverZone() {
        val info = IMAutoWorkMsgInfo()
        info.parse("""{"coverZones":{"a":{"l":1,"t":2,"r":3,"d":4},"b":{"l":5,"t":6,"r":7,"d":8}}}""")
        assertEquals(setOf("a", "b"), info.coverZones.keys)
        assertEquals(5.0, info.coverZones["b"]!!["l"]!!, 0.0)
    }
}
