/*
 * Holds the barrages shown on screen in a Compose snapshot list and makes new ones wait while any
 * listed barrage is still NOT_START or START. submitBarrage resets the barrage's offsets and then
 * either lists it or queues it. A polling coroutine emits true on visibleFlow every 500 ms while
 * items wait and nothing blocks. The polling loop does not move anything out of pendingQueue, so a
 * collector of visibleFlow has to do that. removeFinished empties the list only after every entry
 * has reached REMOVE.
 */
package barrage.queue

import androidx.compose.runtime.mutableStateListOf
import barrage.state.BarrageAnimState
import barrage.state.BarrageUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.util.DisplayUtils
import java.util.Queue
import java.util.concurrent.LinkedBlockingQueue

class BarrageQueue(coroutineScope: CoroutineScope) {
    private val barrageList = mutableStateListOf<BarrageUiState>()
    /**
     * This is a read-only view of the same snapshot list, so composables that read it recompose
     * when entries are added or cleared.
     */
    val barrages: List<BarrageUiState>
        get() = barrageList
    val visibleFlow = MutableSharedFlow<Boolean>()

    // 等待队列
    val pendingQueue: Queue<BarrageUiState> = LinkedBlockingQueue()

    @Synchronized
    private fun enqueueBarrage(barrage: BarrageUiState) {
        // The offset starts at the screen width, which puts the barrage just past the right edge
        // before its animation begins.
        barrage.offsetX.value = DisplayUtils.getScreenWidth().toFloat()
        barrage.offsetY = 0f
        // If any listed barrage is NOT_START or START, the new one waits in pendingQueue. It joins
        // the list directly only when none are and pendingQueue is empty.
        if (pendingQueue.isNotEmpty()) {
            pendingQueue.add(barrage)
            return
        }
        for (i in barrageList) {
            if ((i.exeAnimate == BarrageAnimState.NOT_START)
                || (i.exeAnimate == BarrageAnimState.START))
            {
                pendingQueue.add(barrage)
                return
            }
        }

        // 没有被阻塞
        addBarrage(barrage)
    }

    /**
     * This shares the same monitor as enqueueBarrage but skips the blocking checks, so calling it
     * directly lists a barrage at once.
     */
    @Synchronized
    fun addBarrage(barrageUiState: BarrageUiState) {
        barrageList.add(barrageUiState)
    }

    fun clearAll() {
        barrageList.clear()
        pendingQueue.clear()
    }

    /**
     * With three entries of which two are REMOVE, nothing changes. Only when all three are REMOVE
     * is the whole list cleared, and single entries are never removed one at a time.
     */
    fun removeFinished() {
        if (barrageList.size <= 0) return
        // 统计已经处于REMOVE状态的数据
        val removeItems = arrayListOf<BarrageUiState>()
        for (i in barrageList) {
            if (i.exeAnimate == BarrageAnimState.REMOVE) removeItems.add(i)
        }

        // 所有弹幕都已经处于播放结束状态 清理列表
        if (removeItems.size == barrageList.size) barrageList.clear()
    }

    /**
     * The loop starts when the object is built and runs until coroutineScope is cancelled.
     */
    init {
        coroutineScope.launch {
            delay(500L)
            while (true) {
                var isBlockWaiting = false
                val waiting = pendingQueue.size > 0
                if (waiting) {
                    // 开始到执行完成都算阻塞队列
                    isBlockWaiting = (barrageList.any { it.exeAnimate == BarrageAnimState.NOT_START })
                            || (barrageList.any { it.exeAnimate == BarrageAnimState.START })
                }
                // 弹幕播放无阻塞时 才通知执行待执行队列的东西
                if (pendingQueue.size > 0 && !isBlockWaiting) {
                    // With default MutableSharedFlow settings this emit waits for active
                    // collectors, and the value is dropped when there are none. It repeats every
                    // 500 ms for as long as items wait unconsumed.
                    visibleFlow.emit(true)
                }
                delay(500L) // 每500ms轮询一次
            }
        }
    }

    // 提交一个弹幕到队列
    fun submitBarrage(barrage: BarrageUiState) {
        enqueueBarrage(barrage)
    }
}
