/*
 * Wraps an upstream flow so that each collection goes through BarrageEmitFilter, and collectors
 * only receive states whose enterRoom is set.
 */
package barrage.queue

import barrage.state.BarrageUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BarrageFlowMapper(
    private val upstream: Flow<BarrageUiState?>,
) : Flow<BarrageUiState?> {
    override suspend fun collect(collector: FlowCollector<BarrageUiState?>) {
        upstream.collect(
            BarrageEmitFilter(collector)
        )
    }
}
