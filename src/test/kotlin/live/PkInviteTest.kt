package live

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import start.click
import start.closeSeededRooms
import start.texts
import start.waitFor
import stub.backend.Store

/** PK on the bottom bar > "invite": the list shows the anchors live now; inviting one is kept by the server and the PK bar counts down. */
class PkInviteTest : AnchorRoomTest() {
    @Test
    fun theAnchorInvitesAnotherLiveAnchorToAPk() {
        closeSeededRooms(server.store())
        val rival = server.store().createAccount(0).apply { profile.nick = "Rival" }
        server.store().addRoom(Store.Room(rival.uid, rival.uid, "Other show", 0, "").apply { living = true })
        openOwnRoom()
        tapBar(last = false)
        val mode = dialog("PrileTecModeDlgFragment")!!
        click(mode.requireView(), room.getString(com.km.live.R.string.pk_mode_invite))
        waitFor(3) { dialog("PrileTecInviteDlgFragment") != null }
        val invite = dialog("PrileTecInviteDlgFragment")!!
        waitFor(5) { "Rival" in texts(invite.requireView()) }
        click(invite.requireView(), room.getString(com.km.live.R.string.invite_mic))
        waitFor(5) { own.pkInvited.isNotEmpty() }
        assertEquals(setOf(rival.uid), own.pkInvited)
        // the PK bar counts the invite down
        val inviting = room.getString(com.km.live.R.string.inviting_d, 0).removeSuffix("0")
        assertTrue(waitFor(3) { texts(room.window.decorView).any { it.startsWith(inviting) } })
    }
}
