/*
 * Exposes an Int flow as Boolean, collecting the source through IntToBooleanCollector around each
 * downstream collector.
 */
package com.quavovo.solrivo.function.user_page

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanFlowBridge(
    private val flow: Flow<Int>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(IntToBooleanCollector(collector))
    }
}
