package chat

import android.content.Intent
import app.util.UserManager
import com.quavovo.solrivo.activity.GeTuiPushActivity
import com.quavovo.solrivo.activity.MainActivity
import com.quavovo.solrivo.function.user_page.UserPageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.Host
import start.StartTest
import start.waitFor

/**
 * Tapping a push notification while the app is not running (GeTuiPushActivity, action_get_payload):
 * the tap is reported, the app starts, and the main screen then opens the push's link (a user page).
 */
class PushTapTest : StartTest() {
    @Test
    fun tappingAPushStartsTheAppAndOpensItsLink() {
        val other = server.store().createAccount(0)
        logInNewAccount()
        val me = UserManager.getInstance().currentUser.uid
        val tap = Intent(app, GeTuiPushActivity::class.java).setAction("action_get_payload")
            .putExtra("extra_data", "app://userSpacer?uid=${other.uid}").putExtra("extra_report_id", "p42")
            .putExtra("extra_report_uid", me).putExtra("extra_page_redirect", "userSpacer")
        assertTrue(Robolectric.buildActivity(GeTuiPushActivity::class.java, tap).setup().get().isFinishing)
        val main = startAndFollow()!!
        assertEquals(MainActivity::class.java.name, main.component?.className)
        Robolectric.buildActivity(MainActivity::class.java, main).setup()
        Host.idle(2)
        val opened = generateSequence { shadowOf(app).nextStartedActivity }.lastOrNull { it.component?.className == UserPageActivity::class.java.name }
        assertEquals(other.uid, opened?.getIntExtra("uid", 0))
        waitFor(5) { synchronized(server.store()) { server.store().pushReports.any { it["report"] == "clickReport" } } }
        val reports = synchronized(server.store()) { server.store().pushReports.map { it["report"] + ":" + it["seq"] } }
        assertTrue(reports.toString(), "clickReport:p42" in reports)
    }
}
