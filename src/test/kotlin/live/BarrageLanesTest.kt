package live

import barrage.*
import android.app.Application
import app.barrage.BarrageScheduler
import app.fans2.BarrageType
import app.navigation.toRoundedPx
import barrage.state.BarrageAnimState
import barrage.state.BarrageUiState
import com.km.core.room.model.RoomMsgRoomBarrage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * How a room's barrages are dealt to its three lanes (BarrageScheduler, which the room's barrage slot draws):
 * each to the lane with the fewest, a busy lane's next one waiting until that lane is free, and the
 * finished ones dropped only once all are finished.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BarrageLanesTest {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val lanes = BarrageScheduler(scope)

    private fun barrage(text: String) = BarrageUiState(RoomMsgRoomBarrage(type = BarrageType.ROOM.code, params = null, text = text))

    @After
    fun tearDown() = scope.cancel()

    @Test
    fun eachLaneTakesOneAndTheNextWaitsForAFreeLane() = runBlocking {
        val (a, b, c, d) = listOf("a", "b", "c", "d").map(::barrage)
        listOf(a, b, c, d).forEach(lanes::submitBarrage)
        assertEquals(listOf(a, b, c), lanes.barrageList)
        assertEquals(listOf(0, 1, 2), lanes.barrageList.map { it.channel })
        assertEquals(listOf(0f, 46.toRoundedPx() * 1f, 92.toRoundedPx() * 1f), lanes.barrageList.map { it.offsetY })
        // the fourth waits for the top lane (ties go to the lowest)
        assertEquals(listOf(d), lanes.typeZeroQueue.toList())
        // once the top lane's barrage has gone, the top lane is told to go on
        a.exeAnimate = BarrageAnimState.REMOVE
        assertTrue(withTimeout(3000) { lanes.topFlow.first() })
    }

    @Test
    fun finishedBarragesAreDroppedOnlyWhenAllHaveFinished() {
        val (a, b) = listOf("a", "b").map(::barrage)
        listOf(a, b).forEach(lanes::submitBarrage)
        a.exeAnimate = BarrageAnimState.REMOVE
        lanes.removeFinished()
        assertEquals(2, lanes.barrageList.size)
        b.exeAnimate = BarrageAnimState.REMOVE
        lanes.removeFinished()
        assertTrue(lanes.barrageList.isEmpty())
    }
}
