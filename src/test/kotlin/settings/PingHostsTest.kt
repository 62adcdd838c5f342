package settings

import app.navigation.openPingTest
import app.util.CacheHolder
import com.quavovo.solrivo.function.user_page.setting.PingTestActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.Host
import start.StartTest

/** The ping test (route ping_test) loads its host list from pinghosts.json, so "Ping" has hosts to ping. */
class PingHostsTest : StartTest() {
    @Test
    fun thePingTestLoadsTheServersHostList() {
        logInNewAccount()
        startAndFollow()
        while (shadowOf(app).nextStartedActivity != null) Unit
        app.openPingTest()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(PingTestActivity::class.java.name, intent?.component?.className)
        Robolectric.buildActivity(PingTestActivity::class.java, intent).setup()
        Host.idle(3)
        assertEquals("solrivo.test", CacheHolder.cachedArray?.getString(0))
    }
}
