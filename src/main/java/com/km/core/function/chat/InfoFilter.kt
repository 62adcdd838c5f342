/*
 * Forwards only SendIdEvent values to the wrapped collector, which lets InfoCollector cast without
 * checking; all other values are dropped.
 */
package com.km.core.function.chat

import kotlinx.coroutines.flow.FlowCollector
import app.gift.event.SendIdEvent

internal class InfoFilter(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is SendIdEvent) collector.emit(value)
    }
}
