/*
 * Suspends while the tab state scrolls to the tab index fixed at construction.
 */
package com.km.core.function.family.menu

import app.lorsatra.ScrollableTabState

class ScrollToPageAction(
    private val scrollState: ScrollableTabState,
    private val index: Int,
) {
    suspend operator fun invoke() {
        scrollState.scrollToTab(index)
    }
}
