package account

import android.app.Application
import android.os.Looper
import app.config.GlobalConfig
import app.context.AppContextHolder
import app.login.LoginManager2
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.backend.BackendServer

/** A new FCM token (MyFirebaseMessagingService.onNewToken -> LoginManager2.updateDeviceToken) is bound to the account. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceTokenTest {
    private lateinit var server: BackendServer.Handle

    @Before
    fun startBackend() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        server = BackendServer.start(0).routeDomain("solrivo.test")
        GlobalConfig.isTestEnv = true
        GlobalConfig.initUrls()
    }

    @After
    fun stopBackend() = server.stop()

    @Test
    fun theTokenIsBoundToTheLoggedInAccount() {
        val me = server.store().createAccount(0).apply { passwd = "secret1" }
        assertTrue(runBlocking { LoginManager2.loginSuspend(me.uid.toString(), "secret1", 2) }.success)
        LoginManager2.updateDeviceToken("fcm-token-1")
        val end = System.currentTimeMillis() + 10_000
        while (me.deviceToken != "fcm-token-1" && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals("fcm-token-1", me.deviceToken)
        assertEquals("2", me.pushPlatform)
    }
}
