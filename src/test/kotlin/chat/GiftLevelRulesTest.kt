package chat

import android.app.Application
import app.gift.model2.GiftItemBean
import com.km.core.composewidget.gift_panel.GiftApi
import com.km.core.composewidget.gift_panel.GiftPanelViewModel2
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import services.ChatServiceModule
import start.BackendTest
import stub.backend.Store

/** The gift panel's title banner and level bar of the chosen gift (Gift.getGiftTitle, GiftPanelViewModel2.fetchGiftTitleOnly). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GiftLevelRulesTest : BackendTest() {
    private lateinit var host: Store.Account
    private lateinit var panel: GiftPanelViewModel2

    @Before
    fun setUp() {
        logInNewAccount()
        host = server.store().createAccount(0)
        server.store().addRoom(Store.Room(host.uid, host.uid, "Show", 0, "").apply { living = true })
        server.store().giftCatalog.add(Store.Gift(7, "Rose", 10))
        panel = GiftPanelViewModel2(ChatServiceModule.provide(), RuntimeEnvironment.getApplication())
    }

    private fun gift(name: String): GiftItemBean =
        runBlocking { panel.fetchGiftTabs(host.uid, GiftApi.GiftScene.ROOM.code) }.flatMap { it.gifts }.single { it.name == name }

    private fun title(name: String, to: Int, from: Int = 0) = runBlocking { panel.fetchGiftTitleOnly(gift(name), host.uid, listOf(to), from) }!!

    @Test
    fun theTitleBannerLinksToItsPageInThisRoomAndNoReceiverHasNoLevel() {
        server.store().giftTitles[7] = Store.GiftTitle("/static/banner/1.png", "Rose week").apply {
            targetUrl = "https://solrivo.test/h5/rose?rid=#RID#&from=#FROM#"
        }
        val title = title("Rose", 0, from = 3)
        assertEquals("https://solrivo.test/h5/rose?rid=${host.uid}&from=3", title.titleInfo!!.targetUrl)
        assertEquals("Rose week", title.titleInfo!!.title)
        assertNull(title.levelInfo)
    }
}
