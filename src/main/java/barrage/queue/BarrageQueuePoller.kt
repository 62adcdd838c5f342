/*
 * On each visibleFlow emission, moves at most one barrage from pendingQueue into the queue through
 * addBarrage, ignoring the Boolean that was emitted.
 */
package barrage.queue

import kotlinx.coroutines.flow.FlowCollector

internal class BarrageQueuePoller(
    private val barrageManager: BarrageQueue
): FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // 检查pendingQueue中是否有元素
        if (barrageManager.pendingQueue.size > 0) {
            // 弹出队列中的第一个元素
            val barrage = barrageManager.pendingQueue.poll()
            // If poll returns null, nothing is added during this emission.
            barrage?.let { barrageManager.addBarrage(it) }
        }
    }
}
