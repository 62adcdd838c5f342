/*
 * Ignores each emitted Int and on every emit calls h(200) on the object returned by holder.c().
 */
package com.km.core.function.family.home

import kotlinx.coroutines.flow.FlowCollector
import refresh.PullToRefreshStateHolder

internal class DelayedEmitCollector(

    private val holder: PullToRefreshStateHolder

) : FlowCollector<Int> {

    private suspend fun waitAndEmit(value: Int) {
        holder
            .c()
            .h(200)
    }

    override suspend fun emit(value: Int) {
        waitAndEmit(value)
    }
}
