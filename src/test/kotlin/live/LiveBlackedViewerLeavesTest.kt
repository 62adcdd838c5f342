package live

import barrage.*
import app.liveroom2.LiveRoomManager
import live.InLiveRoomTest
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import session.UserSession
import start.waitFor
import java.net.URL

/**
 * The anchor blacks a viewer of the video live room (RoomApi.setUserStatus, operand 2): the viewer is told
 * (IM 10411, status 2), leaves the room and its screen closes.
 */
class LiveBlackedViewerLeavesTest : InLiveRoomTest() {
    @Test
    fun aBlackedViewerLeavesTheRoom() {
        enterLiveRoom { anchor.passwd = "secret2" }
        val base = server.baseUrl() + "/index.php?action="
        val token = Regex("\"token\":\"([^\"]+)\"").find(URL(base + "Login.login&type=2&account=${anchor.uid}&passwd=secret2").readText())!!.groupValues[1]
        URL(base + "RoomApi.setUserStatus&uid=${anchor.uid}&token=$token&rid=${anchor.uid}&toUid=${UserSession.getUid()}&operand=2").readText()
        assertTrue(waitFor(5) { room.isFinishing })
        assertNull(LiveRoomManager.getInstance().getRoomContextData().value)
    }
}
