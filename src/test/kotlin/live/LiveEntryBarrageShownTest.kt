package live

import barrage.*
import android.view.View
import androidx.lifecycle.ViewModelLazy
import com.km.live.ui.room.RoomViewModel
import com.km.live.ui.room.ViewModelFactoryProvider
import com.km.live.ui.room.ViewModelStoreProvider
import live.AnchorRoomTest
import com.km.live.view.LiveRoomMsgView
import live.InLiveRoomTest
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import start.findView
import start.texts
import start.waitFor
import java.net.URL

/**
 * Another viewer entering the video live room (RoomApi.joinRoom -> IM 10402) runs in the room's entry
 * barrage slot with the entrant's nick, not in the chat list.
 */
class LiveEntryBarrageShownTest : InLiveRoomTest() {
    @Test
    fun anEntrantRunsInTheEntryBarrage() {
        enterLiveRoom()
        val bob = server.store().createAccount(0).apply { profile.nick = "Viewer Bob"; passwd = "secret3" }
        val base = server.baseUrl() + "/index.php?action="
        val token = Regex("\"token\":\"([^\"]+)\"").find(URL(base + "Login.login&type=2&account=${bob.uid}&passwd=secret3").readText())!!.groupValues[1]
        URL(base + "RoomApi.joinRoom&uid=${bob.uid}&token=$token&rid=${anchor.uid}").readText()
        val slot = room.findViewById<View>(com.km.live.R.id.enterRoomBarrageCompose)!!
        assertTrue(texts(slot).toString(), waitFor(10) { "Viewer Bob" in texts(slot) })
        val chat = findView(room.window.decorView) { it is LiveRoomMsgView } as LiveRoomMsgView
        assertTrue(chat.getAdapter().messages.none { it.from.uid == bob.uid })
    }
}

/**
 * The anchor's side: their own entry into their room shows nowhere (no entry barrage at all), a viewer's
 * entry runs in the entry barrage slot.
 */
class AnchorSeesEntryBarrageTest : AnchorRoomTest() {
    @Test
    fun theAnchorSeesTheViewerButNotThemselves() {
        openOwnRoom()
        val viewModel = ViewModelLazy(RoomViewModel::class, ViewModelStoreProvider, ViewModelFactoryProvider).value
        assertNull(viewModel.enterBarrages.middleState)
        val eve = server.store().createAccount(0).apply { profile.nick = "Viewer Eve"; passwd = "secret4" }
        val base = server.baseUrl() + "/index.php?action="
        val token = Regex("\"token\":\"([^\"]+)\"").find(URL(base + "Login.login&type=2&account=${eve.uid}&passwd=secret4").readText())!!.groupValues[1]
        URL(base + "RoomApi.joinRoom&uid=${eve.uid}&token=$token&rid=${own.rid}").readText()
        val slot = room.findViewById<View>(com.km.live.R.id.enterRoomBarrageCompose)!!
        assertTrue(texts(slot).toString(), waitFor(10) { "Viewer Eve" in texts(slot) })
    }
}
