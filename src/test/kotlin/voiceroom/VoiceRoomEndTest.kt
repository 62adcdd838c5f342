package voiceroom

import app.liveroom.LiveRoomController
import com.km.core.function.chat.ChatEndTipsActivity
import org.json.JSONObject
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import start.enterVoiceRoom
import start.StartTest
import start.launchStarted
import start.texts
import start.waitFor
import stub.backend.Store
import java.net.URL

/**
 * A listener is in a voice room when its owner closes it (ChatRoomApi.destoryRoom on the owner's phone):
 * the room's IM group tells the room (10413), the listener leaves it and sees the room's end summary.
 */
class VoiceRoomEndTest : StartTest() {
    @Test
    fun whenTheOwnerClosesTheRoomTheListenerSeesItsEndSummary() {
        logInNewAccount()
        startAndFollow()
        val owner = server.store().createAccount(0).apply { passwd = "secret1" }
        server.store().addRoom(Store.Room(owner.uid, owner.uid, "Evening talk", 1, ""))
        // the owner opens the room on their own phone
        fun asOwner(action: String, token: String = "") =
            JSONObject(URL("${server.baseUrl()}/index.php?action=$action&uid=${owner.uid}&token=$token&rid=${owner.uid}" +
                "&type=2&account=${owner.uid}&passwd=secret1").readText()).getJSONObject("response_data")
        val token = asOwner("Login.login").getString("token")
        asOwner("ChatRoomApi.createRoom", token)

        val room = enterVoiceRoom(owner.uid)
        assertFalse(room.isFinishing)

        asOwner("ChatRoomApi.destoryRoom", token)

        assertTrue(waitFor(10) { room.isFinishing })
        assertFalse(LiveRoomController.isInRoom())
        val summary = launchStarted(ChatEndTipsActivity::class.java, 3)
        val shown = texts(summary.window.decorView)
        // the room's time, and its two visitors
        assertTrue(shown.toString(), shown.any { Regex("""\d\d:\d\d:\d\d""").matches(it) } && "2" in shown)
    }
}
