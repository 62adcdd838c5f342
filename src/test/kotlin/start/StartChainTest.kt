package start

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import app.config.GlobalConfig
import app.login.LoginManager2
import com.km.login.ui.LoginActivity
import com.quavovo.solrivo.App
import com.quavovo.solrivo.activity.MainActivity
import com.quavovo.solrivo.activity.StartActivity
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.backend.BackendServer

/**
 * The start chain under the manifest's Application. The App starts once a process (a second start
 * finds its SDKs initialised), so each job has its class, and surefire gives each class its own JVM.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
abstract class StartTest {
    companion object {
        lateinit var server: BackendServer.Handle

        /** Before the Application is created, whose clients capture the routing when they are built. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            server = BackendServer.start(0).routeDomain("solrivo.test")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = server.stop()
    }

    protected val app get() = ApplicationProvider.getApplicationContext<App>()

    @Before
    fun host() {
        Host.install(app)
        GlobalConfig.isTestEnv = true
        GlobalConfig.initUrls()
    }

    protected fun logInNewAccount() {
        val account = server.store().createAccount(0).apply { passwd = "secret1" }
        val result = runBlocking { LoginManager2.loginSuspend(account.uid.toString(), "secret1", 2) }
        assertTrue(result.errorMsg, result.success)
    }

    /** Runs the splash and returns the screen it opens. */
    protected fun startAndFollow(): Intent? {
        Robolectric.buildActivity(StartActivity::class.java).create().start().postCreate(null).resume()
        Host.idle(5)
        return shadowOf(app).nextStartedActivity
    }
}

class ColdStartTest : StartTest() {
    @Test
    fun withoutAStoredAccountTheSplashOpensLogin() {
        assertEquals(LoginActivity::class.java.name, startAndFollow()?.component?.className)
    }
}

class AutoLoginTest : StartTest() {
    @Test
    fun aStoredAccountLogsInAgainAndOpensMain() {
        logInNewAccount()
        assertEquals(MainActivity::class.java.name, startAndFollow()?.component?.className)
    }
}

class MainTabTest : StartTest() {
    @Test
    fun theIntentsTabPosSelectsThatPage() {
        logInNewAccount()
        val intent = startAndFollow()!!.putExtra("tabPos", 2)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).create().start().postCreate(null).resume().get()
        Host.idle(5)
        assertEquals(2, main.findViewById<ViewPager2>(com.km.solrivo.R.id.viewpager)!!.currentItem)
    }
}
