/*
 * Forwards only EmptyCallback values to the downstream collector; any other value, null included,
 * is dropped without error.
 */
package com.km.core.function.map.makefriend

import kotlinx.coroutines.flow.FlowCollector
import app.ui.stub.EmptyCallback

internal class FilteredEventCollector(private val downstream: FlowCollector<EmptyCallback>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val event = value as? EmptyCallback ?: return
        downstream.emit(event)
    }
}
