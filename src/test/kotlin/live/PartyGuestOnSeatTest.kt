package live

import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.SavedStateHandle
import app.invite.PartyHostManager
import com.km.core.function.live.party.CalvaRixBarView
import com.km.core.function.live.party.CalvaRixViewModel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import start.findView
import start.texts
import start.waitFor
import stub.backend.Store
import java.net.URL

/** The taps of the party seat tiles under [bar], in order: per tile its tap area, its close (x), then its other icons. */
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
fun seatTaps(bar: View): List<() -> Unit> {
    val root = findView(bar) { it is ViewRootForTest } as ViewRootForTest
    root.measureAndLayoutForTest()
    return root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
        .mapNotNull { it.config.getOrNull(SemanticsActions.OnClick)?.action }
        .map { action -> { action.invoke(); Unit } }
}

/** The anchor's own room with a viewer on a voice seat: the viewer applied (on their phone), the anchor accepted. */
abstract class GuestOnSeatTest : AnchorRoomTest() {
    lateinit var guest: Store.Account
    lateinit var bar: View

    fun seatAGuest() {
        openOwnRoom()
        own.partyOpen = true
        guest = server.store().createAccount(0).apply { profile.nick = "Guest Gil"; passwd = "secret1" }
        fun asGuest(action: String, query: String) =
            JSONObject(URL("${server.baseUrl()}/index.php?action=$action&$query").readText())
        val token = asGuest("Login.login", "type=2&account=${guest.uid}&passwd=secret1").getJSONObject("response_data").getString("token")
        val me = "uid=${guest.uid}&token=$token&rid=${own.rid}"
        asGuest("RoomApi.joinRoom", me)
        asGuest("LiveConnector.apply", "$me&mode=1&showLive=1")
        // Accept, as the party sheet's apply page does
        CalvaRixViewModel(SavedStateHandle()).handleApply(true, guest.uid)
        bar = findView(room.window.decorView) { it is CalvaRixBarView }!!
        assertTrue(texts(bar).toString(), waitFor(5) { "Guest Gil" in texts(bar) })
    }
}

/** The anchor taps the x on a guest's seat: the server takes the guest off and the seat empties. */
class PartyKickTest : GuestOnSeatTest() {
    @Test
    fun theAnchorTakesAGuestOffTheirSeat() {
        seatAGuest()
        seatTaps(bar)[1]()
        assertTrue(waitFor(5) { own.partySeats.isEmpty() })
        assertTrue(texts(bar).toString(), waitFor(5) { "Guest Gil" !in texts(bar) })
        assertTrue(PartyHostManager.seatFlows.all { it.value == null })
    }
}

/** The anchor taps a guest's mic: the server keeps them muted and the seat shows it; a second tap unmutes. */
class PartyMuteSeatTest : GuestOnSeatTest() {
    @Test
    fun theAnchorMutesAndUnmutesAGuest() {
        seatAGuest()
        seatTaps(bar).last()()
        assertTrue(waitFor(5) { own.partySeats[guest.uid]!![1] == 1 })
        assertTrue(waitFor(5) { PartyHostManager.stateHolder.pendingRequests.single().speaking.not() })
        assertEquals(1, PartyHostManager.seatFlows[0].value!!.micMuteOpAdmin)

        seatTaps(bar).last()()
        assertTrue(waitFor(5) { own.partySeats[guest.uid]!![1] == 0 })
        assertTrue(waitFor(5) { PartyHostManager.stateHolder.pendingRequests.single().speaking })
    }
}
