package family

import android.content.Intent
import android.net.Uri
import app.util.UserManager
import com.quavovo.solrivo.activity.MainActivity
import com.quavovo.solrivo.activity.StartActivity
import com.quavovo.solrivo.activity.notify.NotifyActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.Host
import start.StartTest
import start.waitFor

/**
 * An external link (NotifyActivity, the app's own scheme) to joinGroupPurchase: with no main screen
 * running the app starts, and the main screen then joins the group purchase on the server.
 */
class GroupPurchaseLinkTest : StartTest() {
    @Test
    fun aGroupPurchaseLinkJoinsTheGroupOnceTheAppHasStarted() {
        val inviter = server.store().createAccount(0)
        logInNewAccount()
        val me = UserManager.getInstance().currentUser.uid
        val link = Uri.parse("solrivo://joinGroupPurchase?invite_gid=7&invite_uid=${inviter.uid}")
        val notify = Robolectric.buildActivity(NotifyActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        assertEquals(true, notify.isFinishing)
        assertEquals(StartActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        val main = startAndFollow()!!
        assertEquals(MainActivity::class.java.name, main.component?.className)
        Robolectric.buildActivity(MainActivity::class.java, main).setup()
        Host.idle(2)
        waitFor(5) { synchronized(server.store()) { server.store().chargeGroups[7] != null } }
        assertEquals(mapOf(me to inviter.uid), synchronized(server.store()) { server.store().chargeGroups[7] })
    }
}
