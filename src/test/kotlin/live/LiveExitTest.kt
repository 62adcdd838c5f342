package live

import app.liveroom2.LiveRoomManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import start.Host
import start.click
import start.texts

/** Back in a live room asks how to leave (LiveExitDialog: close or mini window); "close" leaves the room and closes its screen. */
class LiveExitTest : InLiveRoomTest() {
    @Test
    fun backAsksAndCloseLeavesTheRoom() {
        enterLiveRoom()
        room.onBackPressedDispatcher.onBackPressed()
        val ask = dialogRoot("LiveExitDialog")
        assertEquals(texts(ask).toString(), listOf(room.getString(com.km.live.R.string.live_action_close), room.getString(com.km.live.R.string.live_action_mini)), texts(ask))
        click(ask, room.getString(com.km.live.R.string.live_action_close))
        Host.idle(3)
        assertTrue(room.isFinishing)
        assertNull(LiveRoomManager.getInstance().getRoomContextData().value)
    }
}
