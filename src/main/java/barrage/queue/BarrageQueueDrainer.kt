/*
 * Collects the queue's visibleFlow with a BarrageQueuePoller, so each emission can promote a
 * pending barrage.
 */
package barrage.queue

internal class BarrageQueueDrainer(
    private val barrageManager : BarrageQueue
) {
    suspend fun drain() {
        barrageManager.visibleFlow.collect(
            BarrageQueuePoller(barrageManager)
        )
    }
}
