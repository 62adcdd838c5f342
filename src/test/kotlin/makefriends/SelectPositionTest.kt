package makefriends

import android.Manifest
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import app.places.PlaceSearcher
import com.km.core.function.map.MapComposables
import com.km.core.function.map.SelectPositionActivity
import com.km.core.function.map.SharePositionBus
import java.util.Locale
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import start.StartTest
import start.click
import start.drainStarted
import start.findView
import start.launchStarted
import start.texts
import start.waitFor

/** /map/select_position with a uid (the chat's location entry): my position, picked and sent, is posted for that uid. */
class SelectPositionTest : StartTest() {
    @Test
    fun myPickedPositionIsPostedForTheChatPartner() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val here = Location(LocationManager.GPS_PROVIDER).apply { latitude = 25.04; longitude = 121.56; time = System.currentTimeMillis() }
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here)
        // the geocoder the app's place search asks (Places API off)
        val geocoder = PlaceSearcher::class.java.getDeclaredField("geocoder").apply { isAccessible = true }.get(null) as Geocoder
        shadowOf(geocoder).setFromLocation(listOf(Address(Locale.US).apply {
            latitude = 25.04; longitude = 121.56; setAddressLine(0, "1 Market Road")
        }))
        logInNewAccount()
        val peer = server.store().createAccount(0)
        startAndFollow()
        val posted = mutableListOf<SharePositionBus.SharePositionMessage>()
        val scope = MainScope().apply { launch { SharePositionBus.stateFlow.collect { posted += it } } }

        drainStarted()
        MapComposables.navigateToSelectPosition(app, peer.uid.toString())
        val page = launchStarted(SelectPositionActivity::class.java)
        val root = page.window.decorView
        assertTrue(texts(root).toString(), waitFor(5) { "My location 1 Market Road" in texts(root) })
        click(root, "My location 1 Market Road")
        // the send button: the last clickable node of the search bar
        val bar = findView(root) { it is ViewRootForTest && it.parent is ComposeView && (it.parent as ComposeView).id == com.km.core.R.id.map_cover_view } as ViewRootForTest
        bar.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false).last { it.config.contains(SemanticsActions.OnClick) }
            .config[SemanticsActions.OnClick].action!!.invoke()
        assertTrue(waitFor(5) { page.isFinishing })
        scope.cancel()

        assertEquals(listOf(SharePositionBus.SharePositionMessage(peer.uid, "", com.google.android.gms.maps.model.LatLng(25.04, 121.56), "1 Market Road")), posted)
    }
}
