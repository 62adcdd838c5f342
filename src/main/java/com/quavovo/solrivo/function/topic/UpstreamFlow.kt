package com.quavovo.solrivo.function.topic

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands upstream values to the downstream only when they are EmptyCallback events (the view model's "close the page" event).
 */
class UpstreamFlow(
    private val upstream: Flow<Any>,
) : Flow<Any> {
    override suspend fun collect(downstream: FlowCollector<Any>) {
        upstream.collect(FilteringCollector(downstream))
    }
}
