package account

import app.config.GlobalConfig
import com.km.solrivo.R
import com.quavovo.solrivo.function.user_page.setting.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.Host
import start.StartTest
import start.click

/** Settings -> Account settings -> cancel account: the account-cancel web page opens. */
class CancelAccountTest : StartTest() {
    @Test
    fun cancelAccountOpensItsWebPage() {
        logInNewAccount()
        startAndFollow()
        Host.idle(1)
        while (shadowOf(app).nextStartedActivity != null) Unit
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        Host.idle(2)
        click(settings.window.decorView, "Account settings")
        Host.idle(1)
        click(settings.window.decorView, app.getString(R.string.cancel_account))
        Host.idle(1)
        val web = shadowOf(app).nextStartedActivity
        assertTrue(GlobalConfig.cancelAccountUrl.startsWith("http"))
        assertEquals(GlobalConfig.cancelAccountUrl, web?.getStringExtra("base_webview_url"))
    }
}
