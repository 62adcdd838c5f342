package live

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import app.invite.PartyHostManager
import app.live.ui2.PartyType
import app.liveroom2.RoomService
import com.km.core.function.live.party.CalvaRixViewModel
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.BackendTest
import stub.backend.Store
import java.net.URL

/** When a party-seat application is kept, and what declining one leaves, as PartyHostManager and the party sheet's view model send them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PartyRulesTest : BackendTest() {
    private lateinit var me: Store.Account

    @Before
    fun setUp() {
        me = logInNewAccount()
    }

    @After
    fun resetSeats() {
        PartyHostManager.resetSeats()
    }

    @Test
    fun anApplicationIsKeptOnlyWhileTheAnchorTakesThem() {
        val host = server.store().createAccount(0)
        val room = Store.Room(host.uid, host.uid, "Show", 0, "").apply { living = true }
        server.store().addRoom(room)
        runBlocking { RoomService.getApi().joinRoom(host.uid, "") }
        PartyHostManager.setLiveRid(host.uid)

        PartyHostManager.applyConnection(PartyType.VIDEO, true)
        idleUntil { !PartyHostManager.stateHolder.isFirstFrameRendered }
        assertFalse(PartyHostManager.stateHolder.isSeeking)
        assertTrue(room.partyApplies.isEmpty())

        room.partyOpen = true
        PartyHostManager.applyConnection(PartyType.MIC, false)
        idleUntil { PartyHostManager.stateHolder.isSeeking }
        assertTrue(PartyHostManager.stateHolder.isSeeking)
        assertEquals(mapOf(me.uid to 1), room.partyApplies)
    }

    @Test
    fun decliningAnApplicationDropsItWithoutASeat() {
        val room = Store.Room(me.uid, me.uid, "My show", 0, "").apply { living = true; partyOpen = true }
        server.store().addRoom(room)
        runBlocking { RoomService.getApi().joinRoom(me.uid, "") }
        val guest = server.store().createAccount(0).apply { passwd = "secret1" }
        fun asGuest(action: String, query: String) = JSONObject(URL("${server.baseUrl()}/index.php?action=$action&$query").readText())
        val token = asGuest("Login.login", "type=2&account=${guest.uid}&passwd=secret1").getJSONObject("response_data").getString("token")
        asGuest("RoomApi.joinRoom", "uid=${guest.uid}&token=$token&rid=${me.uid}")
        asGuest("LiveConnector.apply", "uid=${guest.uid}&token=$token&rid=${me.uid}&mode=2&showLive=1")
        assertEquals(setOf(guest.uid), room.partyApplies.keys)
        PartyHostManager.setLiveRid(me.uid)

        CalvaRixViewModel(SavedStateHandle()).handleApply(false, guest.uid)
        idleUntil { room.partyApplies.isEmpty() }
        assertTrue(room.partyApplies.isEmpty())
        assertTrue(room.partySeats.isEmpty())
    }
}
