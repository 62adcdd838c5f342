/*
 * Adds each non-null state from the mapped flow to the queue through addBarrage and ignores null
 * values.
 */
package barrage.queue

import barrage.state.BarrageUiState
import kotlinx.coroutines.flow.FlowCollector

internal class BarrageSink(
    private val barrageManager: BarrageQueue
) : FlowCollector<BarrageUiState?> {
    override suspend fun emit(value: BarrageUiState?) {
        value?.let {
            barrageManager.addBarrage(value)
        }
    }
}
