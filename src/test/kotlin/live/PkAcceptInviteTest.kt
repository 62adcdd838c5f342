package live

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import start.click
import start.texts
import start.waitFor
import stub.backend.Store
import java.net.URL

/**
 * Another live anchor (on their own phone) invites this anchor to a PK: the PK bar offers "accept"
 * with the invite's countdown; accepting it puts both rooms in the PK on the server and the bar goes.
 */
class PkAcceptInviteTest : AnchorRoomTest() {
    @Test
    fun theAnchorAcceptsAnotherAnchorsPkInvite() {
        openOwnRoom()
        val rival = server.store().createAccount(0).apply { profile.nick = "Rival"; passwd = "secret1" }
        val theirs = Store.Room(rival.uid, rival.uid, "Other show", 0, "").apply { living = true }
        server.store().addRoom(theirs)
        fun asRival(action: String, query: String) =
            JSONObject(URL("${server.baseUrl()}/index.php?action=$action&$query").readText())
        val token = asRival("Login.login", "type=2&account=${rival.uid}&passwd=secret1").getJSONObject("response_data").getString("token")
        asRival("RoomApi.inviteJoinPk", "uid=${rival.uid}&token=$token&rid=${rival.uid}&targetUid=${own.ownerUid}")

        val accept = room.getString(com.km.core.R.string.accept_d, 0).removeSuffix("0")
        val decor = room.window.decorView
        assertTrue(texts(decor).toString(), waitFor(5) { texts(decor).any { it.startsWith(accept) } })
        click(decor, texts(decor).first { it.startsWith(accept) })
        assertTrue(waitFor(5) { own.pkWith != 0 })
        assertEquals(rival.uid, own.pkWith)
        assertEquals(own.ownerUid, theirs.pkWith)
        assertTrue(theirs.pkInvited.isEmpty())
        assertTrue(waitFor(3) { texts(decor).none { it.startsWith(accept) } })
    }
}
