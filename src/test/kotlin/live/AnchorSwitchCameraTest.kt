package live

import app.io.RtcStreamManager
import live.AnchorRoomTest
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import servicehub.ServiceHolder

/** Tools > "switch camera" in the anchor's room turns the stream from the front to the rear camera. */
class AnchorSwitchCameraTest : AnchorRoomTest() {
    @Test
    fun switchCameraTurnsTheStreamToTheRearCamera() {
        openOwnRoom()
        val engine = ServiceHolder.getService() as RtcStreamManager
        assertTrue(engine.isFrontCamera)
        tool(room.getString(com.km.core.R.string.switch_camera))
        assertFalse(engine.isFrontCamera)
    }
}
