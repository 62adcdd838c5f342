package account

import app.login.*
import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import session.UserSession
import start.BackendTest

/** Logging in by UID + password (Login.login), then the config fetch the login waits for. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginManager2Test : BackendTest(resultRules = false) {
    @Test
    fun uidLoginOpensTheSession() = runBlocking {
        val account = server.store().createAccount(0).apply { passwd = "secret1" }
        val result = LoginManager2.loginSuspend(account.uid.toString(), "secret1", 2)
        assertTrue(result.errorMsg, result.success)
        assertEquals(account.uid, UserSession.getUid())
    }
}
