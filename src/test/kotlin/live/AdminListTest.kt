package live

import org.junit.Assert.assertTrue
import org.junit.Test
import start.texts
import start.waitFor

/** Tools > admins: the anchor's admin list shows the admins the server holds for the room (needs the landed dialog_live_manager_list). */
class AdminListTest : AnchorRoomTest() {
    @Test
    fun theAdminListShowsTheRoomsAdmins() {
        val admin = server.store().createAccount(0).apply { profile.nick = "Mira" }
        openOwnRoom()
        own.roles[admin.uid] = 400
        val dialog = tool(room.getString(com.km.core.R.string.live_manager), "LiveManagerListDialog")!!
        assertTrue(texts(dialog.requireView()).toString(), waitFor(5) { "Mira" in texts(dialog.requireView()) })
    }
}
