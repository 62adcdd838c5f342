/*
 * Observes holder.c().k() minus holder.c().j() through snapshotFlow and feeds each new result to
 * ThresholdCollector, which derives the Boolean for state. snapshotFlow emits only results that
 * differ from the previous one. So k 500 and j 120 give 380, and a later change that keeps that
 * difference emits nothing.
 */
package com.km.core.function.family.home

import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import refresh.PullToRefreshStateHolder

internal class ThresholdWatcher(

    private val holder: PullToRefreshStateHolder,
    private val state: MutableState<Boolean>

) {

    /**
     * Both reads happen inside the snapshotFlow block, so a change to either one triggers
     * recomputation.
     */
    private fun scrollRange(): Int {

        return holder
            .c()
            .k() - holder
            .c()
            .j()
    }

    suspend fun CoroutineScope.watch() {

        snapshotFlow { scrollRange() }
            .collect(
                ThresholdCollector(
                    state = state
                )
            )
    }
}
