package account

import android.Manifest
import com.quavovo.solrivo.activity.MainActivity
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.Host
import start.StartTest

/** The main screen asks for the location permission the first time it opens, and not again once it has asked. */
class LocationReminderTest : StartTest() {
    @Test
    fun theLocationIsAskedForOnce() {
        logInNewAccount()
        val intent = startAndFollow()!!.putExtra("tabPos", 4)
        val first = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        Host.idle(3)
        val asked = shadowOf(first).lastRequestedPermission?.requestedPermissions.orEmpty()
        assertTrue(asked.toList().toString(), Manifest.permission.ACCESS_FINE_LOCATION in asked)
        first.finish()
        val second = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        Host.idle(3)
        assertNull(shadowOf(second).lastRequestedPermission)
    }
}
