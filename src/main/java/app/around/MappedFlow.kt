/*
 * Flow over an untyped source that lets through only its BarrageNotice values by wrapping each
 * collector in a MappedFlowCollector.
 */
package app.around

import app.gift.event.BarrageNotice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedFlow(private val source: Flow<Any?>) : Flow<BarrageNotice> {
    override suspend fun collect(collector: FlowCollector<BarrageNotice>) {
        source.collect(MappedFlowCollector(collector))
    }
}
