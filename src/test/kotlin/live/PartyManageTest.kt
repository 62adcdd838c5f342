package live

import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import start.Host
import start.click
import start.findView
import start.texts
import start.waitFor
import java.net.URL

/**
 * The party badge on the anchor's bottom bar opens the party sheet: the anchor turns applications on,
 * a viewer in the room (on their own phone) applies for a video seat, the anchor accepts them on the
 * apply page and the server seats them.
 */
class PartyManageTest : AnchorRoomTest() {
    @Test
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun theAnchorAcceptsAViewersSeatApplication() {
        openOwnRoom()
        val guest = server.store().createAccount(0).apply { profile.nick = "Guest Gil"; passwd = "secret1" }
        fun asGuest(action: String, query: String) =
            JSONObject(URL("${server.baseUrl()}/index.php?action=$action&$query").readText())
        val token = asGuest("Login.login", "type=2&account=${guest.uid}&passwd=secret1").getJSONObject("response_data").getString("token")
        val me = "uid=${guest.uid}&token=$token&rid=${own.rid}"
        asGuest("RoomApi.joinRoom", me)

        // the bar's second button is the party badge (after PK)
        val bar = room.window.decorView.findViewById<View>(com.km.live.R.id.compose_view_game_play_bar)!!
        val root = findView(bar) { it is ViewRootForTest } as ViewRootForTest
        root.measureAndLayoutForTest()
        root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .filter { it.config.getOrNull(SemanticsActions.OnClick) != null }[1].config[SemanticsActions.OnClick].action!!.invoke()
        val label = room.getString(com.km.core.R.string.live_mic_apply_switch)
        assertTrue(waitFor(5) { dialog("CalvaRixManageDialogFragment")?.view?.let { label in texts(it) } == true })
        val sheet = dialog("CalvaRixManageDialogFragment")!!.requireView()

        // the switch opens applications; the viewer applies for a video seat
        val nodes = (findView(sheet) { it is ViewRootForTest } as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
        val at = nodes.indexOfFirst { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true }
        nodes.drop(at).first { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()
        assertTrue(waitFor(5) { own.partyOpen })
        assertTrue(asGuest("LiveConnector.apply", "$me&mode=2&showLive=1").getJSONObject("response_status").length() == 0)

        click(sheet, room.getString(com.km.core.R.string.live_mic_apply_msg))
        Host.idle(2)
        assertTrue(texts(sheet).toString(), waitFor(5) { "Guest Gil" in texts(sheet) })
        click(sheet, room.getString(com.km.core.R.string.live_party_accept))
        assertTrue(waitFor(5) { own.partySeats.containsKey(guest.uid) })
        assertEquals(2, own.partySeats[guest.uid]!![0])
        assertTrue(own.partyApplies.isEmpty())
        assertTrue(waitFor(3) { "Guest Gil" !in texts(sheet) })
    }
}
