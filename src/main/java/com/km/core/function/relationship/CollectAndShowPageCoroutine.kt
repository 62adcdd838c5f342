/*
 * Watches the page held in the friend state and hands each value to PageChangeCollector, which
 * moves both the tab row and the pager to that page.
 */
package com.km.core.function.relationship

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import app.lorsatra.ScrollableTabState
import kotlinx.coroutines.CoroutineScope

private class CollectAndShowPageCoroutine(
    private val state: FriendValueView.FriendValueState,
    private val scope: CoroutineScope,
    private val scrollableTabState: ScrollableTabState,
    private val pagerState: PagerState
) {
    suspend operator fun invoke() {
        // snapshotFlow emits the current page at once, then each differing page; collect suspends
        // until the calling coroutine is cancelled.
        snapshotFlow { state.page }.collect(
            PageChangeCollector(
                scope,
                scrollableTabState,
                pagerState
            )
        )
    }
}
