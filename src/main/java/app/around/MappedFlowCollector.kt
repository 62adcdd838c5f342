/*
 * Forwards values that are BarrageNotice to the downstream collector and drops every other value,
 * including null.
 */
package app.around

import app.gift.event.BarrageNotice
import kotlinx.coroutines.flow.FlowCollector

class MappedFlowCollector(private val downstream: FlowCollector<BarrageNotice>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is BarrageNotice) {
            downstream.emit(value)
        }
    }
}
