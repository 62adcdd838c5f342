package entry

import android.content.Intent
import android.net.Uri
import com.quavovo.solrivo.activity.MainActivity
import com.quavovo.solrivo.activity.StartActivity
import com.quavovo.solrivo.activity.notify.NotifyActivity
import com.quavovo.solrivo.function.user_page.gift.GiftWallActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.Host
import start.StartTest

/**
 * An external link of the app's scheme: the package manager hands a VIEW
 * of any host to NotifyActivity, which starts the app, and the main screen opens the link's screen.
 */
class AppLinkTest : StartTest() {
    @Test
    fun aViewOfTheAppsSchemeReachesNotifyActivityAndOpensItsScreen() {
        logInNewAccount()
        val view = { link: String -> Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.packageName) }
        assertEquals(NotifyActivity::class.java.name, app.packageManager.resolveActivity(view("solrivo://adl?x=1"), 0)?.activityInfo?.name)
        val link = view("solrivo://giftsWall")
        val handler = app.packageManager.resolveActivity(link, 0)!!.activityInfo.name
        assertEquals(NotifyActivity::class.java.name, handler)
        Robolectric.buildActivity(NotifyActivity::class.java, link.setClassName(app, handler)).setup()
        assertEquals(StartActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        val main = startAndFollow()!!
        assertEquals(MainActivity::class.java.name, main.component?.className)
        Robolectric.buildActivity(MainActivity::class.java, main).setup()
        Host.idle(2)
        val started = generateSequence { shadowOf(app).nextStartedActivity }.mapNotNull { it.component?.className }.toList()
        assertEquals(listOf(GiftWallActivity::class.java.name), started)
    }
}
