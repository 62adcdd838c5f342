package live

import org.json.JSONObject
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import session.UserSession
import start.click
import start.texts
import start.waitFor
import stub.backend.Store

/**
 * Job: a CP invite in the live room: the anchor sends me a CP gift (RoomApi.sendCpGift); the invitation reaches me
 * by IM and opens the CP dialog over the room; Accept makes us a CP on the server (Gift.receiveCpGift).
 */
class CpInviteTest : InLiveRoomTest() {
    @Test
    fun aCpGiftFromTheAnchorInvitesMeAndAcceptingIsStored() {
        enterLiveRoom { anchor.passwd = "secret1" }
        server.store().giftCatalog += Store.Gift(9201, "Ring", 100)
        server.store().wallet(anchor.uid).coins = 1000

        // the anchor sends the CP gift from their own phone
        fun call(action: String, query: String) =
            JSONObject(URL("${server.baseUrl()}/index.php?action=$action&$query").readText()).getJSONObject("response_data")
        val token = call("Login.login", "type=2&account=${anchor.uid}&passwd=secret1").getString("token")
        call("RoomApi.sendCpGift", "uid=${anchor.uid}&token=$token&rid=${anchor.uid}&uids=${UserSession.getUid()}&gid=9201&qty=1&bid=0")

        val dialog = dialogRoot("InviteCPDialogFragment")
        assertTrue(texts(dialog).toString(), waitFor(3) { "Accept" in texts(dialog) })
        click(dialog, "Accept")
        assertTrue(waitFor(5) { ShadowToast.getTextOfLatestToast() == "Cp success" })
        val invite = server.store().cpInvites.single()
        assertEquals(listOf(anchor.uid, UserSession.getUid(), anchor.uid, 1), listOf(invite.fromUid, invite.toUid, invite.rid, invite.status))
    }
}
