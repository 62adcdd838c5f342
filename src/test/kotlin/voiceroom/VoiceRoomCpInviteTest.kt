package voiceroom

import androidx.fragment.app.DialogFragment
import org.json.JSONObject
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import session.UserSession
import start.enterVoiceRoom
import start.StartTest
import start.click
import start.texts
import start.waitFor
import stub.backend.Store

/**
 * A CP invite in the voice room: the owner sends me a CP gift in their room (RoomApi.sendCpGift); the invitation
 * reaches me by IM and opens the CP dialog over the voice room; Accept makes us a CP on the server.
 */
class VoiceRoomCpInviteTest : StartTest() {
    @Test
    fun aCpGiftInTheVoiceRoomInvitesMeAndAcceptingIsStored() {
        logInNewAccount()
        startAndFollow()
        val owner = server.store().createAccount(0).apply { passwd = "secret1" }
        server.store().addRoom(Store.Room(owner.uid, owner.uid, "Evening talk", 1, "").apply { living = true })
        server.store().giftCatalog += Store.Gift(9201, "Ring", 100)
        server.store().wallet(owner.uid).coins = 1000
        val room = enterVoiceRoom(owner.uid)

        // the owner sends the CP gift from their own phone
        fun call(action: String, query: String) =
            JSONObject(URL("${server.baseUrl()}/index.php?action=$action&$query").readText()).getJSONObject("response_data")
        val token = call("Login.login", "type=2&account=${owner.uid}&passwd=secret1").getString("token")
        call("RoomApi.sendCpGift", "uid=${owner.uid}&token=$token&rid=${owner.uid}&uids=${UserSession.getUid()}&gid=9201&qty=1&bid=0")

        fun dialog() = (room.supportFragmentManager.findFragmentByTag("InviteCPDialogFragment") as? DialogFragment)?.dialog?.window?.decorView
        assertTrue(waitFor(5) { dialog()?.let { "Accept" in texts(it) } == true })
        click(dialog()!!, "Accept")
        assertTrue(waitFor(5) { ShadowToast.getTextOfLatestToast() == "Cp success" })
        val invite = server.store().cpInvites.single()
        assertEquals(listOf(owner.uid, UserSession.getUid(), owner.uid, 1), listOf(invite.fromUid, invite.toUid, invite.rid, invite.status))
    }
}
