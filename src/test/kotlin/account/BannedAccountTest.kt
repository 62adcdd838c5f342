package account

import android.content.Intent
import com.km.login.ui.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import session.UserSession
import start.Host
import start.StartTest

/** A stored account banned since its last login: the splash's auto-login opens login, which shows why. */
class BannedAccountTest : StartTest() {
    @Test
    fun autoLoginOfABannedAccountShowsTheBanOnTheLoginScreen() {
        logInNewAccount()
        server.store().account(UserSession.getUid())!!.apply { banned = true; banReason = "Spam." }
        Robolectric.buildActivity(com.quavovo.solrivo.activity.StartActivity::class.java).create().start().postCreate(null).resume()
        // the splash's other calls meet the ended session too (kick-out to login, banners to main): the ban's login screen is awaited among them
        val started = mutableListOf<Intent>()
        repeat(10) {
            if (started.none { it.hasExtra("banMessage") }) {
                Host.idle(1)
                started += generateSequence { shadowOf(app).nextStartedActivity }
            }
        }
        val login: Intent? = started.firstOrNull { it.hasExtra("banMessage") }
        assertNotNull(started.map { it.component?.className }.toString(), login)
        assertEquals(LoginActivity::class.java.name, login!!.component?.className)
        assertEquals("This account has been banned. Spam.", login.getStringExtra("banMessage"))

        val screen = Robolectric.buildActivity(LoginActivity::class.java, login).create().start().resume().get()
        Host.idle(2)
        assertNotNull(screen.supportFragmentManager.findFragmentByTag("ConfirmDialogFragment"))
    }
}
