package account

import com.km.login.ui.SetPasswordActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import start.Host
import start.StartTest
import start.texts

/** The standalone set-password screen opens with its password field (and its visibility toggle) and the Next button. */
class SetPasswordScreenTest : StartTest() {
    @Test
    fun theSetPasswordScreenShowsItsField() {
        logInNewAccount()
        startAndFollow()
        Host.idle(1)
        val screen = Robolectric.buildActivity(SetPasswordActivity::class.java).setup().get()
        Host.idle(1)
        val shown = texts(screen.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Login set password hint", "Next")))
    }
}
