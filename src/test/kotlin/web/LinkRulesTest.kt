package web

import android.app.Application
import android.net.Uri
import android.os.Looper
import app.deeplink2.JoinGroupPurchaseLink
import app.ui.BannerRepository
import com.km.core.function.hot_game.HotGameRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import start.BackendTest
import stub.backend.Store

/** Rules the link and pay-server jobs rest on (mini games, group purchases, VIP products). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LinkRulesTest : BackendTest() {
    private lateinit var me: Store.Account

    @Before
    fun setUp() {
        me = logInNewAccount()
    }

    override fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!synchronized(store) { done() }) {
            assertTrue("timed out: $what", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun aGameTheServerDoesNotOfferIsNotOpenedAndItsErrorIsShown() {
        var opened = false
        HotGameRepository.getInstance().loadPlayInfo("nope", "2", "1") { opened = true }
        waitFor("the error toast") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("The game is not available.", ShadowToast.getTextOfLatestToast())
        assertTrue(!opened && store.miniGameTokens.isEmpty())
    }

    @Test
    fun aGroupPurchaseLinkNeedsBothTheGroupAndTheInviter() {
        val link = JoinGroupPurchaseLink()
        link.handleUri(Uri.parse("app://joinGroupPurchase?invite_gid=7"), null)
        link.handleUri(Uri.parse("app://joinGroupPurchase?invite_gid=8&invite_uid=42"), null)
        waitFor("the full link's join") { store.chargeGroups[8] != null }
        assertEquals(setOf(8), store.chargeGroups.keys)
    }

    @Test
    fun vipProductsAreOfferedInTheirSortOrder() {
        store.payProducts[2] = linkedMapOf(
            "vip_year" to mapOf<String, Any>("money" to "39.99", "alias" to "year", "sort" to 2),
            "vip_month" to mapOf<String, Any>("money" to "4.99", "alias" to "month", "sort" to 1))
        store.payProducts[1] = linkedMapOf("coins_100" to mapOf<String, Any>("money" to "0.99", "sort" to 1))
        val banners = runBlocking { BannerRepository.fetchBanners() }
        BannerRepository.reset()
        assertEquals(listOf("vip_month" to "4.99", "vip_year" to "39.99"), banners!!.map { it.productId to it.money })
    }
}
