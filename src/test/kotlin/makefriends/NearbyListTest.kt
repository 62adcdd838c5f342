package makefriends

import android.Manifest
import app.util.UserManager
import com.quavovo.solrivo.activity.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.Host
import start.StartTest

/** Tab 0 ("Around", distance order) lists the users near me, loaded from Search.getUsersForDistance. */
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class NearbyListTest : StartTest() {
    @Test
    fun theAroundTabListsTheUsersNearMe() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        server.store().createAccount(0).apply { profile.nick = "Nina Nearby"; lat = 35.0; lng = 139.0 }
        logInNewAccount()
        server.store().account(UserManager.getInstance().currentUser.uid).apply { lat = 35.01; lng = 139.0 }
        val main = Robolectric.buildActivity(MainActivity::class.java, startAndFollow()).setup().get()
        Host.idle(5)
        val texts = main.shownTexts()
        assertTrue(texts.toString(), "Nina Nearby" in texts)
    }
}
