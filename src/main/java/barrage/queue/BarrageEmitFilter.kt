/*
 * Passes a value on to the wrapped collector only when it is non-null and has an enterRoom; every
 * other value is dropped without a trace.
 */
package barrage.queue

import barrage.state.BarrageUiState
import kotlinx.coroutines.flow.FlowCollector

class BarrageEmitFilter(
    private val downstream: FlowCollector<BarrageUiState?>,
) : FlowCollector<BarrageUiState?> {
    override suspend fun emit(value: BarrageUiState?) {
        // 只有当barrage属性不为null时才执行emit
        if (value?.enterRoom != null) {
            // 转发非null值到下游
            downstream.emit(value)
        }
    }
}
