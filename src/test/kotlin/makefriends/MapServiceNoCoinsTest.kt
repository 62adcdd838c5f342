package makefriends

import androidx.lifecycle.SavedStateHandle
import app.mapservice.MapMakeFriendViewModel
import app.util.UserManager
import com.km.core.function.map.makefriend.MakeFriendViewModel2
import com.km.core.function.map.makefriend.MapTracker.MapSubSource
import com.quavovo.solrivo.activity.StartWalletActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import start.StartTest
import start.drainStarted
import start.waitFor
import stub.backend.Store

/** Buying the map service (OpenMapServiceDialogFragment) with too few coins: nothing is paid, the service stays closed and the wallet opens. */
class MapServiceNoCoinsTest : StartTest() {
    @Test
    fun withTooFewCoinsTheServiceStaysClosedAndTheWalletOpens() {
        logInNewAccount()
        startAndFollow()
        server.store().mapProducts += Store.MapProduct("week", "7 days", 7, 300, "")
        val me = UserManager.getInstance().getCurrentUser().uid
        server.store().wallet(me).coins = 100
        drainStarted()
        val vm = MapMakeFriendViewModel(SavedStateHandle(mapOf("source_key" to MapSubSource.MAP_BUY)))
        waitFor(5) { vm.uiState.products.isNotEmpty() }
        var end: Long? = null
        vm.buyProduct("week") { end = it }
        waitFor(5) { shadowOf(app).peekNextStartedActivity() != null }
        assertNull(end)
        assertEquals(100L, server.store().wallet(me).coins)
        assertEquals(StartWalletActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        val map = MakeFriendViewModel2(SavedStateHandle())
        waitFor(3) { map.uiState.active != null }
        assertFalse(map.uiState.timeSet)
    }
}
