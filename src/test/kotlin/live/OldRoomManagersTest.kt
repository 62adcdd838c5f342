package live

import android.content.Intent
import com.quavovo.solrivo.live.ui.LiveManagerActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import session.UserSession
import start.StartTest
import start.click
import start.texts
import start.waitFor
import stub.backend.Store

/** The older live room's managers screen (LiveManagerActivity): the owner sees the room's managers and takes one off. */
class OldRoomManagersTest : StartTest() {
    @Test
    fun theOwnerSeesAndRemovesTheRoomsManagers() {
        logInNewAccount()
        startAndFollow()
        val me = UserSession.getUid()
        val room = Store.Room(me, me, "My show", 0, "").also { server.store().addRoom(it) }
        val admin = server.store().createAccount(0).apply { profile.nick = "Mira" }
        room.roles[admin.uid] = 400
        val intent = Intent(app, LiveManagerActivity::class.java).putExtra("role", 500).putExtra("rid", me)
        val root = Robolectric.buildActivity(LiveManagerActivity::class.java, intent).setup().get().window.decorView
        assertTrue(texts(root).toString(), waitFor(5) { "Mira" in texts(root) })
        click(root, app.getString(com.km.solrivo.R.string.live_text_remove))
        assertTrue(waitFor(5) { "Mira" !in texts(root) })
        assertFalse(room.roles.containsKey(admin.uid))
    }
}
