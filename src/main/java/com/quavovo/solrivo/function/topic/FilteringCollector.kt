/*
 * Wraps a downstream collector and forwards only EmptyCallback values to it; all other values are
 * silently dropped.
 */
package com.quavovo.solrivo.function.topic

import kotlinx.coroutines.flow.FlowCollector
import app.ui.stub.EmptyCallback

class FilteringCollector(
    private val downstream: FlowCollector<Any>,
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        if (value is EmptyCallback) {
            downstream.emit(value)
        }
    }
}
