package live

import androidx.lifecycle.ViewModelLazy
import com.km.live.ui.room.RoomViewModel
import com.km.live.ui.room.ViewModelFactoryProvider
import com.km.live.ui.room.ViewModelStoreProvider
import io.agora.rtc2.Constants
import io.agora.rtc2.LocalRtcChannels
import live.PkRoomTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import start.waitFor

/**
 * The anchor's own room is joined as broadcaster; when a PK starts the server names the opponent's
 * channel (10500) and the anchor's stream is relayed there (the relay reports running: the PK is joined).
 */
class PkRelayTest : PkRoomTest() {
    @Test
    fun theAnchorBroadcastsAndRelaysIntoTheOpponentsChannelInAPk() {
        openOwnRoom()
        assertTrue(waitFor(5) { LocalRtcChannels.localRole("live_${own.rid}") == Constants.CLIENT_ROLE_BROADCASTER })
        val viewModel = ViewModelLazy(RoomViewModel::class, ViewModelStoreProvider, ViewModelFactoryProvider).value
        assertEquals(false, viewModel.isPkRunning.value)

        val rival = otherAnchor("Rival")
        matchWith(rival)
        assertTrue(waitFor(5) { viewModel.isPkRunning.value })
        assertEquals("live_${rival.room.rid}", viewModel.channelToken.value?.channelName)
    }
}
