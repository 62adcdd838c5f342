package com.km.core.function.family.home

import a2.i3_2
import kotlinx.coroutines.CoroutineScope
import app.flow.h_2
import refresh.PullToRefreshStateHolder

/**
 * Watches k() of holder and sends each offset through both h_2 steps into DelayedEmitCollector.
 */
internal class ScrollDelayWatcher(

    private val holder: PullToRefreshStateHolder

) {

    /**
     * Read fresh on each access and never cached, so it always reflects the holder's current
     * state.
     */
    private val scrollOffset: Int
        get() {
            return holder
                .c()
                .k()
        }

    suspend fun CoroutineScope.watch() {

        val flow = i3_2
            .r { scrollOffset }

        // Both h_2 calls run before collection. DelayedEmitCollector ignores the value, so only
        // how often emissions arrive matters here.
        val distinct = h_2
            .n(flow, 1)

        h_2
            .I(
                distinct,
                1
            )
            .collect(
                DelayedEmitCollector(holder)
            )
    }
}
