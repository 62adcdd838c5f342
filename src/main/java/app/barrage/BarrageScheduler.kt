/*
 * Spreads incoming barrage items across three lanes (channels 0, 1, 2). Each item goes to the lane
 * with the fewest live plus queued items, and it is either added straight to the observable list
 * or parked in that lane's queue. A coroutine started in init checks every 500 ms. For each lane
 * whose queue is non-empty and which holds no NOT_START or START item, it emits true on that
 * lane's flow. removeFinished empties the list once every item is REMOVE, and clearAll drops both
 * the list and the queues.
 */
package app.barrage

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.navigation.toRoundedPx
import app.util.DisplayUtils
import barrage.state.BarrageAnimState
import barrage.state.BarrageUiState
import java.util.Queue
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class BarrageScheduler(coroutineScope: CoroutineScope) {
    /**
     * The list is snapshot-backed, so Compose readers see each add and clear. barrageList returns
     * this same list as a read-only view, not a copy.
     */
    private val barrages: SnapshotStateList<BarrageUiState> = mutableStateListOf()
    val barrageList: List<BarrageUiState> get() = barrages
    // 这一堆queue就是一个备用的，然后这三个flow就是做个通知的
    val topFlow = MutableSharedFlow<Boolean>()
    val centerFlow = MutableSharedFlow<Boolean>()
    val bottomFlow = MutableSharedFlow<Boolean>()
    /**
     * These per-lane waiting queues are only added to by dispatchBarrage and emptied by clearAll;
     * this class never polls them.
     */
    val typeZeroQueue: Queue<BarrageUiState> = LinkedBlockingQueue()
    val typeOneQueue: Queue<BarrageUiState> = LinkedBlockingQueue()
    val typeTwoQueue: Queue<BarrageUiState> = LinkedBlockingQueue()
    private fun laneSpeed(channel: Int): Float {
        // The result becomes offsetY: the channel number times 46.toRoundedPx(), so lane 0 sits at
        // 0 and lane 2 at twice lane 1.
        return (channel * 46.toRoundedPx()) * 1.0f
    }

    /**
     * addBarrage shares this instance lock, and the lock is reentrant, so a direct add runs inside
     * the same critical section as the counting.
     */
    @Synchronized
    private fun dispatchBarrage(state: BarrageUiState) {
        state.offsetX.value = DisplayUtils.getScreenWidth().toFloat()
        // 1、找到每条通道的弹幕数量（未移除的弹幕数量+queue长度）
        // 2、取数量最小的通道（即分发弹幕）
        // 3、该通道数量为0且没有正在播放的弹幕时直接添加弹幕，否则加入该通道的queue
        var typeZero = 0
        var typeOne = 0
        var typeTwo = 0
        for (barrage in barrages) {
            if (barrage.exeAnimate != BarrageAnimState.REMOVE) {
                when (barrage.channel) {
                    0 -> typeZero++
                    1 -> typeOne++
                    2 -> typeTwo++
                }
            }
        }
        typeZero += typeZeroQueue.size
        typeOne += typeOneQueue.size
        typeTwo += typeTwoQueue.size
        // Ties go to the first matching branch, lane 0 before 1 before 2. For example, counts 1,
        // 0, 0 give target 0, which skips typeZero and picks lane 1.
        val target = minOf(typeZero, typeOne, typeTwo)
        when (target) {
            typeZero -> {
                state.channel = 0
            }
            typeOne -> {
                state.channel = 1
            }
            typeTwo -> {
                state.channel = 2
            }
        }
        state.offsetY = laneSpeed(state.channel)
        val channel = state.channel
        when (channel) {
            0 -> {
                // The count already includes queued items, so a lane with anything waiting always
                // queues the new item behind it. Only an empty, idle lane gets a direct add.
                if (typeZero != 0 || barrages.any { it.channel == channel && it.exeAnimate == BarrageAnimState.START }) {
                    typeZeroQueue.add(state)
                } else {
                    addBarrage(state)
                }
            }
            1 -> {
                if (typeOne != 0 || barrages.any { it.channel == channel && it.exeAnimate == BarrageAnimState.START }) {
                    typeOneQueue.add(state)
                } else {
                    addBarrage(state)
                }
            }
            2 -> {
                if (typeTwo != 0 || barrages.any { it.channel == channel && it.exeAnimate == BarrageAnimState.START }) {
                    typeTwoQueue.add(state)
                } else {
                    addBarrage(state)
                }
            }
        }
    }
    init {
        coroutineScope.launch {
            delay(500)
            while (true) {
                var hasZeroPlaying = false
                var hasOnePlaying = false
                var hasTwoPlaying = false
                if (typeZeroQueue.size > 0 || typeOneQueue.size > 0 || typeTwoQueue.size > 0) {
                    for (i in barrages.indices) {
                        val barrage = barrages[i]
                        // Both NOT_START and START mark a lane busy here, whereas dispatchBarrage
                        // only checks for START.
                        if (barrage.exeAnimate == BarrageAnimState.NOT_START || barrage.exeAnimate == BarrageAnimState.START) {
                            when (barrage.channel) {
                                0 -> hasZeroPlaying = true
                                1 -> hasOnePlaying = true
                                2 -> hasTwoPlaying = true
                            }
                        }
                    }
                }
                if (typeZeroQueue.size > 0) {
                    if (!hasZeroPlaying) {
                        // With no subscribers, emit returns at once and the signal is lost. It
                        // repeats every 500 ms while the lane stays idle with a non-empty queue.
                        topFlow.emit(true)
                    }
                }
                if (typeOneQueue.size > 0) {
                    if (!hasOnePlaying) {
                        centerFlow.emit(true)
                    }
                }
                if (typeTwoQueue.size > 0) {
                    if (!hasTwoPlaying) {
                        bottomFlow.emit(true)
                    }
                }
                delay(500)
            }
        }
    }

    @Synchronized
    fun addBarrage(barrageUiState: BarrageUiState) {
        barrages.add(barrageUiState)
    }

    fun clearAll() {
        barrages.clear()
        typeZeroQueue.clear()
        typeOneQueue.clear()
        typeTwoQueue.clear()
    }

    /**
     * The list is cleared only when every item is REMOVE; a single live item keeps all finished
     * ones in the list.
     */
    fun removeFinished() {
        if (barrages.size > 0) {
            val finished = barrages.filter { it.exeAnimate == BarrageAnimState.REMOVE }
            if (finished.size == barrages.size) {
                barrages.clear()
            }
        }
    }

    fun submitBarrage(barrage: BarrageUiState) {
        dispatchBarrage(barrage)
    }
}
