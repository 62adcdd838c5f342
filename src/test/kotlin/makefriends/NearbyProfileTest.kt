package makefriends

import android.Manifest
import app.util.UserManager
import com.quavovo.solrivo.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.Host
import start.StartTest
import start.click
import start.drainStarted
import start.texts

/** Tab 0 ("Around", distance order) lists the users near me (Search.getUsersForDistance); tapping one opens that user's page. */
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class NearbyProfileTest : StartTest() {
    @Test
    fun tappingANearbyUserOpensTheirPage() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val nina = server.store().createAccount(0).apply { profile.nick = "Nina Nearby"; lat = 35.0; lng = 139.0 }
        logInNewAccount()
        server.store().account(UserManager.getInstance().currentUser.uid).apply { lat = 35.01; lng = 139.0 }
        val main = Robolectric.buildActivity(MainActivity::class.java, startAndFollow()).setup().get()
        Host.idle(5)
        drainStarted()
        val shown = texts(main.window.decorView)
        assertTrue(shown.toString(), "Nina Nearby" in shown)
        click(main.window.decorView, "Nina Nearby")
        Host.idle(2)
        val next = shadowOf(app).nextStartedActivity!!
        assertEquals("com.quavovo.solrivo.function.user_page.UserPageActivity", next.component?.className)
        assertEquals(nina.uid.toString(), next.extras!!.get("uid").toString())
    }
}
