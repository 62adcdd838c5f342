package profile

import app.navigation.navTo
import com.quavovo.solrivo.function.user_page.gift.GiftWallActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import session.UserSession
import start.StartTest
import start.drainStarted
import start.launchStarted
import start.texts
import start.waitFor
import stub.backend.Store

/** Rule: the gift wall opened without a user (the giftsWall deep link passes none) is one's own. */
class OwnGiftWallTest : StartTest() {
    @Test
    fun withoutATargetUserTheWallShowsTheGiftsIReceived() {
        logInNewAccount()
        val me = UserSession.getUid()
        val fan = server.store().createAccount(0)
        server.store().giftCatalog += Store.Gift(803, "Lily", 20)
        server.store().addGift(Store.GiftRecord(fan.uid, me, 803, 2, System.currentTimeMillis() / 1000))
        startAndFollow()
        drainStarted()

        navTo(app, "/user/giftWall")
        val root = launchStarted(GiftWallActivity::class.java).window.decorView
        assertTrue(waitFor(10) { texts(root).containsAll(listOf("Lily", "X number 2")) })
    }
}
