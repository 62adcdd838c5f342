/*
 * Scrolls both the pager and the tab row to the page in menuState.selectedIndex each time that
 * value changes.
 */
package com.km.core.function.family.menu

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import app.lorsatra.ScrollableTabState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class PageChangeWatcher(
    private val menuState: MenuState,
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val scrollableTabState: ScrollableTabState
) {
    /**
     * Runs until cancelled. The two separate launches let the pager animation and the tab scroll
     * run side by side.
     */
    suspend fun watch() {
        snapshotFlow { menuState.selectedIndex }
            .collect { page ->
                scope.launch { pagerState.animateScrollToPage(page) }
                scope.launch { scrollableTabState.scrollTo(page) }
            }
    }

}
