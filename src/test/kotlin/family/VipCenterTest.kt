package family

import com.km.core.function.vip.VipCenterActivity
import com.therouter.TheRouter
import org.junit.Assert.assertTrue
import org.junit.Test
import start.Host
import start.StartTest
import start.launchStarted
import start.texts
import start.waitFor

/** /vip/center (the mine page's VIP entry) lists the VIP products the pay server offers, with their prices. */
class VipCenterTest : StartTest() {
    @Test
    fun theVipCenterListsTheVipProducts() {
        server.store().payProducts[2] = linkedMapOf(
            "vip_month" to mapOf<String, Any>("money" to "US$4.99", "alias" to "1 month", "sort" to 1),
            "vip_year" to mapOf<String, Any>("money" to "US$39.99", "alias" to "12 months", "sort" to 2))
        logInNewAccount()
        startAndFollow()
        TheRouter.build("/vip/center").navigation(app)
        Host.idle(1)
        val vip = launchStarted(VipCenterActivity::class.java)
        waitFor(5) { "US$39.99" in texts(vip.window.decorView) }
        val texts = texts(vip.window.decorView)
        assertTrue(texts.toString(), "US$4.99" in texts && "US$39.99" in texts)
    }
}
