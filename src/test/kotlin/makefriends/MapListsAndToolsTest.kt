package makefriends

import android.Manifest
import android.app.Application
import android.os.Looper
import androidx.compose.runtime.snapshots.Snapshot
import androidx.lifecycle.SavedStateHandle
import app.passby.PassByViewModel
import app.places.LocationHelper
import app.velmetor.VelmeTorListViewModel
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.VisibleRegion
import com.km.core.function.map.find_people.FindPeopleViewModel
import com.km.core.function.map.makefriend.MakeFriendViewModel2
import com.km.core.function.map.makefriend.MapApi
import start.BackendTest
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.backend.Store

/**
 * The map screen's lists and tools (/map/make_friends) through the view models its buttons and dialogs
 * use, against the backend stand-in: pass-by and around-friends lists, finding people, and moving or
 * hiding my shown position once the map service is bought. (The map itself needs Play services, which tests lack.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MapListsAndToolsTest : BackendTest() {
    private lateinit var me: Store.Account
    private val here = LatLng(35.0, 139.0)

    @Before
    fun setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        LocationHelper.init(RuntimeEnvironment.getApplication())
        me = logInNewAccount { lat = here.latitude; lng = here.longitude }
    }

    private fun user(nick: String, lat: Double) = server.store().createAccount(0).apply {
        profile.nick = nick
        this.lat = lat
        lng = here.longitude
    }

    /** Runs the main looper, its clock 100 ms on a step, until [done] or 10 s. */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    @Test
    fun thePassByAndAroundFriendsListsHoldTheUsersNearThePoint() {
        val near = user("Ann", 35.001)
        user("Far", 36.0)
        val args = SavedStateHandle(mapOf("location" to here))
        val passBy = PassByViewModel(args)
        val around = VelmeTorListViewModel(args)
        idleUntil { passBy.state.users.isNotEmpty() && around.state.friends.isNotEmpty() }
        assertEquals(listOf(near.uid), passBy.state.users.map { it.uid })
        assertEquals(listOf(near.uid), around.state.friends.map { it.uid })
        assertEquals(111.0, around.state.friends[0].meter.toDouble(), 2.0)
    }

    @Test
    fun theMapShowsTheUsersInsideTheVisibleRegion() {
        val ann = user("Ann", 35.001)
        user("Far", 36.0)
        // the camera's view: 0.01 degrees each way around my position
        val sw = LatLng(34.99, 138.99)
        val ne = LatLng(35.01, 139.01)
        val region = VisibleRegion(sw, LatLng(34.99, 139.01), LatLng(35.01, 138.99), ne, LatLngBounds(sw, ne))
        val vm = MakeFriendViewModel2(SavedStateHandle())
        var shown: List<MapApi.MapUserParsed>? = null
        vm.searchNearby(here, region, false) { shown = it }
        idleUntil { shown != null }
        assertEquals(listOf(ann.uid), shown!!.map { it.user.uid })
    }

    @Test
    fun findPeopleOnTheMapListsThoseNearAndTypingANameNarrowsIt() {
        val ann = user("Ann", 35.002)
        val bob = user("Bob", 35.003)
        val vm = FindPeopleViewModel()
        vm.setLocation(here)
        idleUntil { vm.state.users.size == 2 }
        assertEquals(listOf(ann.uid, bob.uid), vm.state.users.map { it.uid })
        // typed into the search field (the screen's text field writes the query)
        vm.state.query = "ann"
        Snapshot.sendApplyNotifications()
        idleUntil { vm.state.users.size == 1 }
        assertEquals(listOf(ann.uid), vm.state.users.map { it.uid })
    }

    @Test
    fun withTheServiceMyMovedPositionAndHidingAreKept() {
        server.store().mapProducts += Store.MapProduct("week", "7 days", 7, 300, "")
        server.store().wallet(me.uid).coins = 1000
        runBlocking { MapApi.getService().buyProduct("week") }
        val vm = MakeFriendViewModel2(SavedStateHandle())
        idleUntil { vm.uiState.timeSet }
        var moved = false
        vm.moveToLocation(LatLng(35.5, 139.5)) { moved = true }
        idleUntil { moved }
        // the avatar switch turned off (ShowMapAvatarDialogFragment): hide me
        vm.updateFriendStatus(true)
        idleUntil { vm.uiState.active == true }
        val again = MakeFriendViewModel2(SavedStateHandle())
        idleUntil { again.uiState.selectedLatLng != null && again.uiState.active != null }
        assertEquals(LatLng(35.5, 139.5), again.uiState.selectedLatLng)
        assertTrue(again.uiState.active!!)
    }
}
