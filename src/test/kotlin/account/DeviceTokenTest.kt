package account

import android.app.Application
import android.os.Looper
import app.login.LoginManager2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.BackendTest

/** A new FCM token (MyFirebaseMessagingService.onNewToken -> LoginManager2.updateDeviceToken) is bound to the account. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceTokenTest : BackendTest(resultRules = false) {
    @Test
    fun theTokenIsBoundToTheLoggedInAccount() {
        val me = logInNewAccount()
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
