package live

import android.Manifest
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import session.UserSession
import start.click
import start.texts
import start.waitFor
import java.net.URL

/**
 * The anchor (on their own phone) invites a viewer to a party seat: the viewer's room shows the
 * invite, and accepting it seats the viewer on the server.
 */
class PartyInviteTest : InLiveRoomTest() {
    @Test
    fun aViewerAcceptsTheAnchorsSeatInvite() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        enterLiveRoom { anchor.passwd = "secret1" }
        val own = server.store().roomOf(anchor.uid)!!
        fun asAnchor(action: String, query: String) =
            JSONObject(URL("${server.baseUrl()}/index.php?action=$action&$query").readText())
        val token = asAnchor("Login.login", "type=2&account=${anchor.uid}&passwd=secret1").getJSONObject("response_data").getString("token")
        asAnchor("LiveConnector.invite", "uid=${anchor.uid}&token=$token&rid=${anchor.uid}&targetUid=${UserSession.getUid()}")

        val prompt = room.getString(com.km.core.R.string.live_host_invite_you_join_party)
        assertTrue(waitFor(5) { ShadowDialog.getLatestDialog()?.window?.decorView?.let { prompt in texts(it) } == true })
        click(ShadowDialog.getLatestDialog().window!!.decorView, room.getString(com.km.core.R.string.live_party_accept))
        assertTrue(waitFor(5) { own.partySeats.isNotEmpty() })
        assertEquals(setOf(UserSession.getUid()), own.partySeats.keys)
        assertTrue(own.partyInvited.isEmpty())
    }
}
