/*
 * Wraps a source flow so that each collector sees only its SendIdEvent values, by interposing
 * InfoFilter.
 */
package com.km.core.function.chat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class InfoFlow(
    private val source: Flow<Any?>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(InfoFilter(collector))
    }
}
