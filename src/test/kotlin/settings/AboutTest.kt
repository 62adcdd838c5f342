package settings

import android.view.View
import android.widget.TextView
import app.navigation.openPage
import app.util.AppInfo
import com.km.solrivo.R
import com.quavovo.solrivo.activity.settings.AboutEncoreActivity
import com.quavovo.solrivo.function.user_page.setting.PingTestActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.Host
import start.StartTest

/** The about page (/app/about) shows the version; five quick taps on the logo open the ping test. */
class AboutTest : StartTest() {
    @Test
    fun fiveLogoTapsOpenThePingTest() {
        logInNewAccount()
        startAndFollow()
        while (shadowOf(app).nextStartedActivity != null) Unit
        app.openPage("/app/about")
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(AboutEncoreActivity::class.java.name, intent?.component?.className)
        val about = Robolectric.buildActivity(AboutEncoreActivity::class.java, intent).setup().get()
        Host.idle(1)
        assertEquals(AppInfo.getVersionName(app), about.findViewById<TextView>(R.id.activity_about_hsing_version_tv)!!.text.toString())
        val logo = about.findViewById<View>(R.id.activity_about_hsing_logo_iv)!!
        repeat(4) { logo.performClick() }
        assertEquals(null, shadowOf(about).nextStartedActivity)
        logo.performClick()
        assertEquals(PingTestActivity::class.java.name, shadowOf(about).nextStartedActivity?.component?.className)
    }
}
