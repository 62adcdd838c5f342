/*
 * Exposes an untyped flow as a Flow of EmptyCallback; each collect subscribes upstream anew and
 * lets only EmptyCallback values through.
 */
package com.km.core.function.map.makefriend

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.ui.stub.EmptyCallback

internal class FilteredEventFlow(private val upstream: Flow<Any?>) : Flow<EmptyCallback> {
    override suspend fun collect(collector: FlowCollector<EmptyCallback>) {
        upstream.collect(FilteredEventCollector(collector))
    }
}
