package makefriends

import androidx.fragment.app.DialogFragment
import app.util.UserManager
import com.km.core.function.map.makefriend.MapMakeFriendActivity
import com.therouter.TheRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import start.StartTest
import start.click
import start.drainStarted
import start.launchStarted
import start.texts
import start.waitFor
import stub.backend.Store

/** On the map (/map/make_friends), "Buy" offers the map-service products; buying one pays the coins and the map shows the service's end. */
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class MapServiceBuyTest : StartTest() {
    @Test
    fun buyingTheMapServicePaysAndTheMapShowsItsEnd() {
        logInNewAccount()
        startAndFollow()
        server.store().mapProducts += Store.MapProduct("week", "7 days", 7, 300, "")
        val me = UserManager.getInstance().getCurrentUser().uid
        server.store().wallet(me).coins = 1000
        drainStarted()
        TheRouter.build("/map/make_friends").navigation(app)
        val map = launchStarted(MapMakeFriendActivity::class.java)
        val root = map.window.decorView
        click(root, "Buy")
        val offer = map.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single().dialog!!.window!!.decorView
        assertTrue(texts(offer).toString(), waitFor(3) { "Buy with 300 coin" in texts(offer) })
        click(offer, "Buy with 300 coin")
        assertTrue(texts(root).toString(), waitFor(5) { "Renew" in texts(root) })
        assertTrue(texts(root).toString(), texts(root).any { it.startsWith("Service end ") })
        assertEquals(700L, server.store().wallet(me).coins)
    }
}
