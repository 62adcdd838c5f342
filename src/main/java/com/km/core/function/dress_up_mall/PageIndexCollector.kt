/*
 * Handles each page index from PageIndexCollectJob by storing it as the tab's index and then
 * scrolling the tab row to that index.
 */
package com.km.core.function.dress_up_mall

import com.km.core.function.dress_up_mall.DressUpMallContract.DressUpTab
import app.lorsatra.ScrollableTabState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/** 收集分页索引变化并同步标签栏。 */
internal class PageIndexCollector(
    val tab: DressUpTab,
    val scope: CoroutineScope,
    val tabState: ScrollableTabState,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        tab.tabIndex = value
        // The scroll runs in its own coroutine so emit returns at once and the next page change is
        // not held up by the animation.
        scope.launch { ScrollToPageSuspend(state = tabState, page = value).run() }
    }
}
