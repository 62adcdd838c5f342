package com.km.core.function.family.home

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.take
import refresh.PullToRefreshStateHolder

/**
 * Watches k() of holder and sends each offset through drop(1) and take(1) into DelayedEmitCollector.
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

        val flow = snapshotFlow { scrollOffset }

        // Both drop and take run before collection. DelayedEmitCollector ignores the value, so only
        // how often emissions arrive matters here.
        val distinct = flow.drop(1)

        distinct
            .take(1)
            .collect(
                DelayedEmitCollector(holder)
            )
    }
}
