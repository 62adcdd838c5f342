package start

import android.os.Looper
import app.config.GlobalConfig
import app.context.AppContextHolder
import app.login.LoginManager2
import app.result.BeanResultUnwrapper
import app.result.ErrorTextProvider
import halo.Halo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.backend.BackendServer
import stub.backend.Store

/**
 * What the tests of the app's jobs on a plain context share: the backend stand-in started for each test on
 * "solrivo.test" (with the test URLs and the app context holder set, and, when [resultRules], the API result
 * rules App.onCreate installs once per process) and stopped after it, logging in, and waiting on the main looper.
 * A subclass's own @Before runs after this one's, its own @After before this one's.
 */
open class BackendTest(private val resultRules: Boolean = true) {
    protected lateinit var server: BackendServer.Handle
    protected val store: Store get() = server.store()

    @Before
    fun startBackendServer() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        if (resultRules) runCatching { Halo.initialize(BeanResultUnwrapper, ErrorTextProvider) }
        server = BackendServer.start(0).routeDomain("solrivo.test")
        GlobalConfig.isTestEnv = true
        GlobalConfig.initUrls()
    }

    @After
    fun stopBackendServer() = server.stop()

    /** Logs [account] (password "secret1") in as the app's login page does. */
    protected fun logIn(account: Store.Account) {
        val result = runBlocking { LoginManager2.loginSuspend(account.uid.toString(), "secret1", 2) }
        assertTrue(result.errorMsg, result.success)
    }

    /** Creates an account (password "secret1", then [setUp]) and logs it in. */
    protected fun logInNewAccount(setUp: Store.Account.() -> Unit = {}): Store.Account =
        store.createAccount(0).apply { passwd = "secret1"; setUp() }.also { logIn(it) }

    /** Lets the main looper run (Host.idle) until [done] holds, failing after 10 s. */
    protected open fun waitFor(what: String, done: () -> Boolean) = assertTrue("timed out: $what", waitFor(10, done))

    /** Idles the main looper at least once, then until [done] holds or [millis] have passed. */
    protected fun idleUntil(millis: Long = 10_000, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        } while (!done() && System.currentTimeMillis() < deadline)
    }
}
