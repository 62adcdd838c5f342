/*
 * Watches the tabs' selected index and, for each new value, starts a tab-row scroll and a pager
 * animation to that index. invoke suspends until its coroutine is cancelled.
 */
package com.km.core.function.family.menu

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import app.exitdialog.FamilyPanel.RankingTabs
import kotlinx.coroutines.CoroutineScope
import app.lorsatra.ScrollableTabState

class TypeIndexObserver(
    private val tabs: RankingTabs,
    private val scope: CoroutineScope,
    private val scrollState: ScrollableTabState,
    private val pagerState: PagerState,
) {
    suspend operator fun invoke() {
        // snapshotFlow emits the first value at once and after that only values that differ from
        // the last one.
        snapshotFlow { currentTypeIndex(tabs) }.collect(
            PageChangeCollector(
                scope = scope,
                scrollState = scrollState,
                pagerState = pagerState,
            ),
        )
    }

    private fun currentTypeIndex(tabs: RankingTabs): Int {
        return tabs.selectedIndex
    }
}
