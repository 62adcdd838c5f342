package makefriends

import android.app.Activity
import com.therouter.TheRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.Host
import start.StartTest
import start.texts

/** /map/make_friends (mine page, make-friends map card, deep link mapDatingPage) opens the map of people. */
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class MapScreenTest : StartTest() {
    @Test
    fun theMapRouteOpensTheMapWithTheServiceOffer() {
        logInNewAccount()
        startAndFollow()
        TheRouter.build("/map/make_friends").navigation(app)
        Host.idle(2)
        val intent = shadowOf(app).nextStartedActivity!!
        assertEquals("com.km.core.function.map.makefriend.MapMakeFriendActivity", intent.component?.className)
        @Suppress("UNCHECKED_CAST")
        val map = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        Host.idle(5)
        assertFalse(map.isFinishing)
        // the tools over the map: change my shown position, find people
        assertTrue(texts(map.window.decorView).toString(), texts(map.window.decorView).containsAll(listOf("Change location", "Map find people")))
    }
}
