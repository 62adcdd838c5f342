package live

import io.agora.rtc2.Constants
import io.agora.rtc2.LocalRtcChannels
import live.InLiveRoomTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import start.Host
import start.click
import start.waitFor

/**
 * Entering a video room joins the RTC channel its room IM message (10500) names, as audience for a
 * viewer; closing the room leaves the channel.
 */
class WatchRoomChannelTest : InLiveRoomTest() {
    @Test
    fun aViewerJoinsTheRoomsChannelAsAudienceAndLeavesItWithTheRoom() {
        enterLiveRoom()
        val channel = "live_${anchor.uid}"
        assertTrue(waitFor(5) { LocalRtcChannels.localRole(channel) == Constants.CLIENT_ROLE_AUDIENCE })

        room.onBackPressedDispatcher.onBackPressed()
        click(dialogRoot("LiveExitDialog"), room.getString(com.km.live.R.string.live_action_close))
        Host.idle(3)
        assertEquals(0, LocalRtcChannels.localRole(channel))
    }
}
