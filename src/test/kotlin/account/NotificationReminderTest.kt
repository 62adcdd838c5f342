package account

import android.Manifest
import android.app.NotificationManager
import androidx.fragment.app.DialogFragment
import com.quavovo.solrivo.activity.MainActivity
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.Host
import start.StartTest
import start.click
import start.texts
import start.waitFor

/**
 * With the app's notifications switched off, the main screen asks the user to open them ("to open" requests
 * the notification permission); within the week after that it does not ask again.
 */
class NotificationReminderTest : StartTest() {
    @Test
    fun theMainScreenAsksToOpenNotificationsOnceAWeek() {
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        logInNewAccount()
        val intent = startAndFollow()!!.putExtra("tabPos", 4)
        val first = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        fun prompt() = first.supportFragmentManager.findFragmentByTag("ConfirmDialogFragment") as DialogFragment?
        assertTrue("no prompt", waitFor(3) { prompt()?.dialog?.isShowing == true })
        val root = prompt()!!.dialog!!.window!!.decorView
        assertTrue(texts(root).toString(), app.getString(com.km.solrivo.R.string.open_notifactions_setting_title) in texts(root))

        click(root, app.getString(com.km.solrivo.R.string.to_open))
        Host.idle(2)
        val asked = shadowOf(first).lastRequestedPermission?.requestedPermissions.orEmpty()
        assertTrue(asked.toList().toString(), Manifest.permission.POST_NOTIFICATIONS in asked)
        first.finish()

        val second = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        Host.idle(3)
        assertNull(second.supportFragmentManager.findFragmentByTag("ConfirmDialogFragment"))
    }
}
