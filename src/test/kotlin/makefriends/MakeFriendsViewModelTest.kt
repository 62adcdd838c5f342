package makefriends

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.around.AroundUser
import app.around.MatchViewModel
import app.around.PeopleListViewModel
import app.filter.ConfigRepository
import app.filter.EditState
import app.places.LocationHelper
import com.google.android.gms.maps.model.LatLng
import com.km.core.function.map.makefriend.MakeFriendViewModel2
import com.quavovo.solrivo.function.visit_page.VisitViewModel
import start.BackendTest
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.backend.Store

/** The make-friends jobs as their screens' view models run them against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MakeFriendsViewModelTest : BackendTest() {
    private lateinit var me: Store.Account

    @Before
    fun setUp() {
        // as App.onCreate; the nearby and match loads need the location permission
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        LocationHelper.init(RuntimeEnvironment.getApplication())
        me = logInNewAccount { lat = 35.0; lng = 139.0 }
        // the lists leave banned users out: so the seeded host, Mia, is not dealt among this test's users
        server.store().account(10001).banned = true
    }

    private fun user(nick: String, birthday: String = "") = server.store().createAccount(0).apply {
        profile.nick = nick
        profile.birthday = birthday
        lat = 35.01
        lng = 139.0
    }

    /** Runs the main looper, its clock 100 ms on a step (the loads wait on delays), until [done] or 10 s. */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    @Test
    fun visitorsListTheUsersWhoOpenedMyPage() {
        val visitor = user("Vera")
        server.store().addVisit(visitor.uid, me.uid)
        val vm = VisitViewModel()
        vm.refresh(VisitViewModel.VisitType.VisitMe)
        idleUntil { vm.visitMeState.items.isNotEmpty() }
        val item = vm.visitMeState.items.single()
        assertEquals(visitor.uid, item.uid)
        assertTrue("a visit since I last looked is new", item.hasNewTag)
    }

    @Test
    fun matchDealsCardsOfOtherUsersAndAShownCardDoesNotComeBack() {
        val ann = user("Ann")
        val ben = user("Ben")
        val vm = MatchViewModel()
        vm.loadCards()
        idleUntil { vm.state.cards.isNotEmpty() }
        assertEquals(setOf(ann.uid, ben.uid), vm.state.cards.map { it.id }.toSet())
        // the card on top was reported shown (Search.showMatch); the next deal leaves it out
        val top = vm.state.cards.last().id
        val shownBy = System.currentTimeMillis() + 1_000
        idleUntil { System.currentTimeMillis() > shownBy }
        val again = MatchViewModel()
        again.loadCards()
        idleUntil { again.state.cards.isNotEmpty() }
        assertEquals(setOf(ann.uid, ben.uid) - top, again.state.cards.map { it.id }.toSet())
    }

    @Test
    fun aSavedFilterNarrowsTheNearbyList() {
        val young = user("Young", "2004-01-01")
        user("Older", "1970-01-01")
        val filter = EditState().apply { setWidthRange(18f..30f); setVisible(true) }
        assertTrue(runBlocking { ConfigRepository.saveSettings(filter) })
        val vm = PeopleListViewModel()
        idleUntil { vm.distanceState.results.isNotEmpty() }
        assertEquals(listOf(young.uid), vm.distanceState.results.filterIsInstance<AroundUser>().map { it.uid })
    }

    @Test
    fun theMapKeepsMyPositionAndRefusesAMoveWithoutTheMapService() {
        val vm = MakeFriendViewModel2(SavedStateHandle())
        vm.selectLocation(LatLng(48.85, 2.35))
        idleUntil { vm.uiState.selectedLatLng != null }
        assertEquals(48.85, server.store().account(me.uid).lat, 1e-9)
        // moving the shown position is part of the map service, which this user has not bought
        vm.moveToLocation(LatLng(40.0, 3.0)) {}
        val until = System.currentTimeMillis() + 1_000
        idleUntil { System.currentTimeMillis() > until }
        assertFalse(vm.uiState.locationChanged)
        assertEquals(48.85, vm.uiState.selectedLatLng!!.latitude, 1e-9)
    }

    @Test
    fun theDeviceFixIsReportedAsMyPosition() {
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 51.5; longitude = -0.12 }
        val locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
        assertTrue(runBlocking { LocationHelper.checkNearby() })
        assertEquals(51.5, server.store().account(me.uid).lat, 1e-9)
        assertEquals(-0.12, server.store().account(me.uid).lng, 1e-9)
    }
}
