/*
 * Suspend wrapper that scrolls the tab row to the tab index fixed at construction.
 */
package com.km.core.function.relationship

import kotlinx.coroutines.CoroutineScope
import app.lorsatra.ScrollableTabState

internal class ScrollToPageCoroutine(private val scrollableTabState: ScrollableTabState, private val page: Int) {
    suspend operator fun invoke(scope: CoroutineScope) {
        scrollableTabState.scrollToTab(page)
    }
}
