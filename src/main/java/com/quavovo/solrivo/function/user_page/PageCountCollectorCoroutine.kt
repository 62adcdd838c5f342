/*
 * Keeps the tab strip on the page derived from pageCount: snapshotFlow reruns currentPageOf on
 * each state change and emits only new values, which IndexFlowCollector scrolls to. collect runs
 * until it is cancelled.
 */
package com.quavovo.solrivo.function.user_page

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import app.lorsatra.ScrollableTabState

internal class PageCountCollectorCoroutine(
    private val pageCount: MutableIntState,
    private val scope: CoroutineScope,
    private val tabState: ScrollableTabState
) {

    suspend fun collect() {
        val flow = snapshotFlow { getPageCount(pageCount) }
        val collector = IndexFlowCollector<Int>(scope, tabState)
        flow.collect(collector)
    }

    private fun getPageCount(pageCount: MutableIntState) = UserPageScaffoldContent.currentPageOf(pageCount)

}
