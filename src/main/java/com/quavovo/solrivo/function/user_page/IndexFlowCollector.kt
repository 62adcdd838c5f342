/*
 * Scrolls a tab strip to each emitted index, launching each scroll in the given scope.
 */
package com.quavovo.solrivo.function.user_page

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.lorsatra.ScrollableTabState

internal class IndexFlowCollector<T> (
    private val scope: CoroutineScope,
    private val tabState: ScrollableTabState
) : FlowCollector<T> {

    /**
     * Non-Number values throw ClassCastException, and fractions truncate, so 2.9 scrolls to tab 2.
     */
    override suspend fun emit(value: T) = emitIndex((value as Number).toInt())

    suspend fun emitIndex(index: Int) {
        scope.launch {
            tabState.scrollToTab(index)
        }
    }

}
