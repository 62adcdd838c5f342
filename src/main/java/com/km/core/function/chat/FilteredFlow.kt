/*
 * Wraps an Int flow; each collection re-collects upstream through FilteringCollector, which drops
 * every -99.
 */
package com.km.core.function.chat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredFlow(
    private val upstream: Flow<Int>
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(FilteringCollector(collector))
    }
}
