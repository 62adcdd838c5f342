/*
 * Mirrors changes of an Int page state into the tab bar: run turns reads of the state into a flow
 * and hands each new value to PageIndexCollector, which updates the tab and scrolls the tab row.
 */
package com.km.core.function.dress_up_mall

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import com.km.core.function.dress_up_mall.DressUpMallContract.DressUpTab
import app.lorsatra.ScrollableTabState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.drop

/** 收集分页索引并同步标签栏。 */
internal class PageIndexCollectJob(
    val state: State<Int>,
    val tab: DressUpTab,
    val scope: CoroutineScope,
    val tabState: ScrollableTabState,
) {
    suspend fun run() {
        // snapshotFlow skips values equal to the last one and never completes, so run suspends
        // until its coroutine is cancelled; drop(1) discards the value current at start, so only
        // later page changes reach the tab bar.
        snapshotFlow { currentPage() }
            .drop(1)
            .collect(PageIndexCollector(tab, scope, tabState))
    }

    private fun currentPage(): Int {
        return DressUpMall.getIntState(state)
    }
}
