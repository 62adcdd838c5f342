package live

import app.liveroom2.LiveRoomManager
import app.ui.ActivityTracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowSettings
import start.Host
import start.click
import start.findView

/** Back in a live room, then "mini window" (overlays allowed): the room screen closes but the viewer stays in the room, shown in the mini window. */
class LiveMiniWindowTest : InLiveRoomTest() {
    @Test
    fun theMiniWindowKeepsTheRoomAfterItsScreenCloses() {
        enterLiveRoom()
        ShadowSettings.setCanDrawOverlays(true)
        room.onBackPressedDispatcher.onBackPressed()
        click(dialogRoot("LiveExitDialog"), room.getString(com.km.live.R.string.live_action_mini))
        Host.idle(3)
        assertTrue(room.isFinishing)
        assertEquals(anchor.uid, LiveRoomManager.getInstance().getRoomContextData().value?.roomId)
        val top = ActivityTracker.instance.getCurrentActivity()!!
        assertNotNull("no mini window on $top", findView(top.window.decorView) { it is com.km.live.view.LiveMiniView })
    }
}
