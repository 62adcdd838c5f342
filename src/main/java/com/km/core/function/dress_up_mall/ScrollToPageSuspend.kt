/*
 * Scrolls the tab row state to the given page index through scrollToTab, called from inside a
 * coroutine.
 */
package com.km.core.function.dress_up_mall

import app.lorsatra.ScrollableTabState

/** 执行标签栏页码滚动。 */
internal class ScrollToPageSuspend(
    val state: ScrollableTabState,
    val page: Int,
) {
    suspend fun run() {
        state.scrollToTab(page)
    }
}
