package live

import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import app.login.LoginManager2
import com.km.live.ui.room.RoomViewModel
import com.km.live.ui.room.ViewModelFactoryProvider
import com.km.live.ui.room.ViewModelStoreProvider
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import redpacket2.RedPacketApi
import start.click
import start.texts
import start.waitFor

/**
 * The red packet entry of a live room (robRedPacket) opens the room's red packets when there is one
 * (RedPacket.getSendList), where the viewer opens it (RedPacket.recv).
 */
class GrabRoomRedPacketTest : InLiveRoomTest() {
    @Test
    fun theEntryOpensTheAnchorsPacket() {
        enterLiveRoom {
            anchor.passwd = "secret1"
            server.store().wallet(anchor.uid).coins = 1000
            runBlocking {
                assertTrue(LoginManager2.loginSuspend(anchor.uid.toString(), "secret1", 2).success)
                RedPacketApi.api.sendRedPacket(anchor.uid, 0, "1")
            }
        }
        val viewModel = ViewModelLazy(RoomViewModel::class, ViewModelStoreProvider, ViewModelFactoryProvider).value
        room.lifecycleScope.launch { viewModel.robRedPacket(null) }
        val root = dialogRoot("RedPacketDialogFragment")
        assertTrue(texts(root).toString(), waitFor(3) { "Anchor Ann" in texts(root) && "Rob" in texts(root) })

        click(root, "Rob")
        assertTrue(texts(root).toString(), waitFor(3) { "Grab red packet success" in texts(root) })
    }
}
