package com.km.tim.ui.chat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes each upstream value through FilterCollector, so collectors never see the -99 reset value.
 */
internal class FilteredFlow(
    private val upstream: Flow<Int>,
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(FilterCollector(downstream = collector))
    }
}
