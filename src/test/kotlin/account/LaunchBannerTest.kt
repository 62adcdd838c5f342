package account

import app.navigation.openFullScreenBanner
import com.km.core.function.banner.BannerManager
import com.quavovo.solrivo.activity.MainActivity
import com.quavovo.solrivo.function.fullscreen_banner.FullScreenBannerActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.Host
import start.StartTest
import start.click
import start.drainStarted
import start.texts
import stub.backend.Store

/**
 * The launch banner screen (/app/fullScreenBanner, as the splash opens it for a Banner.getList type 1 banner)
 * counts down on its "skip" button, which goes on to Main.
 */
class LaunchBannerTest : StartTest() {
    @Test
    fun theLaunchBannerCountsDownAndSkipsToMain() {
        val added = server.store().addBanner(Store.Placement.LIST).apply { type = 1; showDuration = 5 }
        logInNewAccount()
        startAndFollow()
        drainStarted()
        val bean = runBlocking { BannerManager.fetchBannerListWithTimeout(1) }!!.single { it.id == added.id.toString() }
        app.openFullScreenBanner(bean) {}
        Host.idle(1)
        val banner = Robolectric.buildActivity(FullScreenBannerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        Host.idle(1)
        val root = banner.window.decorView
        val skip = texts(root).firstOrNull { it.endsWith("jump over") }
        assertTrue(texts(root).toString(), skip != null && skip.first().isDigit())
        click(root, skip!!)
        Host.idle(1)
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        assertTrue(banner.isFinishing)
    }
}
