package account

import com.quavovo.solrivo.function.user_page.setting.PrivacySettingActivity
import com.quavovo.solrivo.function.user_page.setting.SettingActivity
import com.therouter.TheRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.Host
import start.StartTest
import start.click
import start.texts

/**
 * The settings home (/setting/home, from the mine page): its rows show the cache size and the privacy
 * row opens the privacy screen.
 */
class SettingsHomeTest : StartTest() {
    @Test
    fun theSettingsRowsOpenTheirPages() {
        logInNewAccount()
        startAndFollow()
        Host.idle(1)
        while (shadowOf(app).nextStartedActivity != null) Unit
        TheRouter.build("/setting/home").navigation(app)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(SettingActivity::class.java.name, intent?.component?.className)
        val settings = Robolectric.buildActivity(SettingActivity::class.java, intent).setup().get()
        Host.idle(2)
        assertTrue(texts(settings.window.decorView).toString(), texts(settings.window.decorView).any { it.endsWith("M") && it.contains('.') })

        click(settings.window.decorView, "Privacy setting")
        Host.idle(1)
        assertEquals(PrivacySettingActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }
}
