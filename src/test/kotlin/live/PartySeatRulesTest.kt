package live

import android.app.Application
import app.invite.CalvaRixUserState
import app.invite.PartyHostManager
import app.live.ui2.PartyType
import com.km.core.room.model.RoomLineItem
import com.km.core.room.model.RoomLineList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.BackendTest

/** What a room line list (IM 10507) does to the party seats kept by PartyHostManager. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PartySeatRulesTest : BackendTest() {
    @After
    fun resetSeats() = PartyHostManager.resetSeats()

    private fun line(uid: Int, mode: Int, muted: Int = 0) = RoomLineItem(uid, muted, "", "Guest $uid", null, null, null, 0, 0, mode)

    private fun sync(vararg lines: RoomLineItem) = runBlocking { PartyHostManager.syncRoomLines(RoomLineList(lines.toList(), 0)) }

    @Test
    fun theEnlargedVideoClosesWhenItsGuestLeavesVideoButTheRoomStays() {
        PartyHostManager.setLiveRid(7)
        sync(line(42, 2), line(43, 1, muted = 1))
        PartyHostManager.selectSeat(42)
        assertEquals(listOf(CalvaRixUserState(42, PartyType.VIDEO, 0), CalvaRixUserState(43, PartyType.MIC, 1), null),
            PartyHostManager.seatFlows.map { it.value })

        sync(line(43, 1), line(42, 1))
        assertEquals(null, PartyHostManager.selectedSeatFlow.value)
        assertEquals(7, PartyHostManager.liveRidFlow.value)
    }

    @Test
    fun aGuestNoLongerListedIsHandedOnToEndTheirLink() {
        PartyHostManager.setLiveRid(7)
        sync(line(42, 2), line(43, 1))
        sync(line(43, 1))
        assertEquals(CalvaRixUserState(42, PartyType.VIDEO, 0), PartyHostManager.pendingFlow.value)
        assertEquals(listOf(43, null, null), PartyHostManager.seatFlows.map { it.value?.uid })
        assertEquals(7, PartyHostManager.liveRidFlow.value)
    }
}
