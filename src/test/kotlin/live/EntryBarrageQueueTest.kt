package live

import barrage.*
import android.app.Application
import barrage.queue.BarrageQueue
import barrage.queue.BarrageQueueDrainer
import barrage.state.BarrageAnimState
import barrage.state.BarrageUiState
import com.km.core.room.model.LiveMsgItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Entrants of a video live room run one at a time in the entry barrage (BarrageQueue, drained as the
 * room's entry slot drains it): the next waits while the shown one slides in and stays, and goes on once
 * that one is fully displayed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EntryBarrageQueueTest {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private fun entry(nick: String) = BarrageUiState(enterRoom = LiveMsgItem().apply { type = -1; from.nick = nick })

    @After
    fun tearDown() = scope.cancel()

    @Test
    fun theNextEntrantWaitsUntilTheShownOneIsFullyDisplayed() = runBlocking {
        val queue = BarrageQueue(scope)
        scope.launch { BarrageQueueDrainer(queue).drain() }
        val (ann, bob) = listOf("Ann", "Bob").map(::entry)
        queue.submitBarrage(ann)
        queue.submitBarrage(bob)
        assertEquals(listOf(ann), queue.barrages)
        assertEquals(listOf(bob), queue.pendingQueue.toList())
        ann.exeAnimate = BarrageAnimState.FULLY_DISPLAYED
        withTimeout(3000) { while (queue.barrages.size < 2) delay(50) }
        assertEquals(listOf(ann, bob), queue.barrages)
    }

    @Test
    fun aLaterEntrantWaitsBehindTheOnesAlreadyWaiting() {
        val queue = BarrageQueue(scope)
        val (ann, bob, cid) = listOf("Ann", "Bob", "Cid").map(::entry)
        queue.submitBarrage(ann)
        queue.submitBarrage(bob)
        ann.exeAnimate = BarrageAnimState.FULLY_DISPLAYED
        queue.submitBarrage(cid)
        assertEquals(listOf(ann), queue.barrages)
        assertEquals(listOf(bob, cid), queue.pendingQueue.toList())
    }
}
