package live

import android.app.Application
import app.room.event.ChannelTokenEvent
import com.km.core.room.model.LiveRoomTokenResult
import com.km.live.model.AnchorLiveRoomContext
import com.km.live.ui.room.RoomViewModel
import io.agora.rtc2.Constants
import io.agora.rtc2.LocalRtcChannels
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import servicehub.ServiceHolder
import start.BackendTest

/** Which channel a room's channel token (IM 10500) is for: the room's own is joined, another anchor's is kept for the PK relay. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RoomChannelRulesTest : BackendTest() {
    @After
    fun leave() = ServiceHolder.getService().leaveChannel()

    private fun token(channel: String, anchor: Int, uid: Int) =
        ChannelTokenEvent("${channel}_$uid", channel, LiveRoomTokenResult("${channel}_$uid", channel, "${channel}_0", uid, anchor, 0))

    @Test
    fun anotherAnchorsChannelIsKeptForTheRelayUntilThePkEndsAndTheRoomStaysOnItsOwn() {
        val me = logInNewAccount().uid
        val room = RoomViewModel().apply { setRoomContext(AnchorLiveRoomContext(me)) }
        runBlocking { room.eventSink.emit(token("live_$me", me, me)) }
        assertEquals(Constants.CLIENT_ROLE_BROADCASTER, LocalRtcChannels.localRole("live_$me"))

        runBlocking { room.eventSink.emit(token("live_4711", 4711, me)) }
        assertEquals(Constants.CLIENT_ROLE_BROADCASTER, LocalRtcChannels.localRole("live_$me"))
        assertEquals(0, LocalRtcChannels.localRole("live_4711"))
        assertEquals("live_4711", room.channelToken.value?.channelName)
        assertEquals("live_$me", room.defaultChannelToken.value?.channelName)

        room.resetPk(me)
        assertNull(room.channelToken.value)
    }
}
