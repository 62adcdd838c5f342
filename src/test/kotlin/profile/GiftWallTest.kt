package profile

import app.navigation.navTo
import com.quavovo.solrivo.function.user_page.gift.GiftWallActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import session.UserSession
import start.StartTest
import start.click
import start.drainStarted
import start.launchStarted
import start.texts
import start.waitFor
import stub.backend.Store

/** Job: a user's gift wall (/user/giftWall, extra_target_uid as the user page sends it): lit and not-lit gifts. */
class GiftWallTest : StartTest() {
    @Test
    fun theLitTabShowsTheGiftsReceivedAndTheOtherTabTheRest() {
        logInNewAccount()
        val me = UserSession.getUid()
        val other = server.store().createAccount(0)
        server.store().giftCatalog.clear()
        server.store().giftCatalog += listOf(Store.Gift(801, "Rose", 10), Store.Gift(802, "Crown", 500))
        server.store().addGift(Store.GiftRecord(me, other.uid, 801, 3, System.currentTimeMillis() / 1000))
        startAndFollow()
        drainStarted()

        navTo(app, "/user/giftWall") { withInt("extra_target_uid", other.uid) }
        val root = launchStarted(GiftWallActivity::class.java).window.decorView
        assertTrue(waitFor(10) { texts(root).containsAll(listOf("Rose", "X number 3")) })
        assertFalse(texts(root).contains("Crown"))

        click(root, "Not lit")
        assertTrue(waitFor(10) { texts(root).contains("Crown") })
    }
}
