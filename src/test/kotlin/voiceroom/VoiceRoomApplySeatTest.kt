package voiceroom

import android.Manifest
import app.liveroom.LiveRoomController
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import session.UserSession
import start.enterVoiceRoom
import start.Host
import start.StartTest
import start.click
import start.texts
import start.waitFor
import stub.backend.Store
import java.net.URL

/**
 * Seats by application: the owner sets the room to "apply to take a seat"; a listener's tap on a free seat then asks
 * to apply, shows "Applying" and reaches the owner's application list; the owner agrees and the listener is seated.
 */
class VoiceRoomApplySeatTest : StartTest() {
    @Test
    fun aListenersTapAppliesAndTheOwnerSeatsThem() {
        logInNewAccount()
        startAndFollow()
        server.store().account(UserSession.getUid()).profile.nick = "Seat asker"
        val owner = server.store().createAccount(0).apply { passwd = "secret1" }
        server.store().addRoom(Store.Room(owner.uid, owner.uid, "Evening talk", 1, "").apply { living = true })
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT)
        val room = enterVoiceRoom(owner.uid)
        val root = room.window.decorView

        // the owner, on their own phone, switches the room to seats by application
        fun asOwner(action: String, query: String = "") =
            JSONObject(URL("${server.baseUrl()}/index.php?action=$action&$query").readText())
                .also { assertTrue(it.toString(), it.getJSONObject("response_status").length() == 0) }.opt("response_data")
        val token = (asOwner("Login.login", "type=2&account=${owner.uid}&passwd=secret1") as JSONObject).getString("token")
        val me = "uid=${owner.uid}&token=$token&rid=${owner.uid}"
        asOwner("ChatRoomApi.joinRoom", me)
        asOwner("ChatRoomApi.updateRoomMicMode", "$me&type=1")
        Host.idle(2)

        click(root, "4")
        Host.idle(1)
        val ask = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(texts(ask).toString(), "Apply join mic" in texts(ask))
        click(ask, "Confirm")
        assertTrue(texts(root).toString(), waitFor(5) { "Applying" in texts(root) })
        val applied = (asOwner("ChatRoomApi.getApplyList", me) as JSONObject).getJSONArray("list")
        assertEquals(1, applied.length())
        assertEquals(4, applied.getJSONObject(0).getJSONObject("applyInfo").getInt("index"))

        asOwner("ChatRoomApi.answerApplyJoinMic", "$me&targetUid=${UserSession.getUid()}&op=0&pos=-1")
        assertTrue(texts(root).toString(), waitFor(5) { "Seat asker" in texts(root) && "Applying" !in texts(root) })
        assertEquals(UserSession.getUid(), LiveRoomController.roomState.chat.seats[4].seat?.index)
    }
}
