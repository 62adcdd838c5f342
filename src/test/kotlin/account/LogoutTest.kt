package account

import androidx.lifecycle.ViewModelProvider
import com.km.login.ui.LoginActivity
import com.quavovo.solrivo.function.user_page.setting.SettingActivity
import com.quavovo.solrivo.function.user_page.setting.SettingViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import session.UserSession
import start.Host
import start.StartTest

/** Settings -> "Exit login": the session ends here and on the server, and the login screen opens (not as a kick-out). */
class LogoutTest : StartTest() {
    @Test
    fun exitLoginEndsTheSessionAndOpensLogin() {
        logInNewAccount()
        startAndFollow()
        val settings = Robolectric.buildActivity(SettingActivity::class.java).create().start().postCreate(null).resume().get()
        Host.idle(2)
        while (shadowOf(app).nextStartedActivity != null) Unit
        val uid = UserSession.getUid()
        val token = UserSession.getToken()

        ViewModelProvider(settings)[SettingViewModel::class.java].logout()
        Host.idle(4)

        val next = shadowOf(app).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next?.component?.className)
        assertFalse(next!!.getBooleanExtra("kick_out", true))
        assertEquals(0, UserSession.getUid())
        assertNull("the server's session is ended", server.store().sessionAccount(uid, token))
    }
}
