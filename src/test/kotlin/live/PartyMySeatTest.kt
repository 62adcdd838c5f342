package live

import android.Manifest
import android.view.View
import app.invite.PartyHostManager
import app.live.ui2.PartyType
import com.km.core.function.live.party.CalvaRixBarView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import session.UserSession
import start.Host
import start.click
import start.findView
import start.texts
import start.waitFor
import stub.backend.Store
import java.net.URL

/** A viewer on a video seat of the room: they applied, the anchor (on their own phone) accepted. */
abstract class OnMySeatTest : InLiveRoomTest() {
    lateinit var own: Store.Room
    lateinit var bar: View
    lateinit var nick: String

    fun takeASeat() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        enterLiveRoom { anchor.passwd = "secret1"; server.store().roomOf(anchor.uid)!!.partyOpen = true }
        own = server.store().roomOf(anchor.uid)!!
        nick = server.store().account(UserSession.getUid())!!.profile.nick
        PartyHostManager.applyConnection(PartyType.VIDEO, false)
        assertTrue(waitFor(5) { own.partyApplies.isNotEmpty() })
        fun asAnchor(action: String, query: String) =
            JSONObject(URL("${server.baseUrl()}/index.php?action=$action&$query").readText())
        val token = asAnchor("Login.login", "type=2&account=${anchor.uid}&passwd=secret1").getJSONObject("response_data").getString("token")
        asAnchor("LiveConnector.answerApply", "uid=${anchor.uid}&token=$token&rid=${anchor.uid}&op=1&targetUid=${UserSession.getUid()}")
        bar = findView(room.window.decorView) { it is CalvaRixBarView }!!
        assertTrue(texts(bar).toString(), waitFor(5) { nick in texts(bar) })
    }
}

/** The guest taps the x on their own seat and confirms: the server frees the seat and it goes from the room. */
class PartyLeaveSeatTest : OnMySeatTest() {
    @Test
    fun aGuestLeavesTheirSeat() {
        takeASeat()
        seatTaps(bar)[1]()
        Host.idle(1)
        click(ShadowDialog.getLatestDialog().window!!.decorView, room.getString(com.km.core.R.string.confirm))
        assertTrue(waitFor(5) { own.partySeats.isEmpty() })
        assertTrue(texts(bar).toString(), waitFor(5) { nick !in texts(bar) })
        assertEquals(null, PartyHostManager.getMyMode())
    }
}

/** The guest's seat settings switch the seat from video to voice: the server keeps the mode and the seat shows it. */
class PartySeatModeTest : OnMySeatTest() {
    @Test
    fun aGuestSwitchesTheirSeatToVoice() {
        takeASeat()
        assertEquals(PartyType.VIDEO, PartyHostManager.getMyMode())
        seatTaps(bar).last()()
        val setting = dialogRoot("CalvaRixConnectSettingDialogFragment")
        click(setting, room.getString(com.km.core.R.string.live_party_type_mic))
        click(setting, room.getString(com.km.core.R.string.save))
        assertTrue(waitFor(5) { own.partySeats[UserSession.getUid()]!![0] == 1 })
        assertTrue(waitFor(5) { PartyHostManager.getMyMode() == PartyType.MIC })
    }
}
