/*
 * Measures the available width and builds a scrollable tab row whose indicator comes from
 * TabIndicator and whose tabs come from TabItems, all sharing one tab state.
 */
package com.km.core.function.relationship

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable
import app.lorsatra.ScrollableTabState
import app.lorsatra.ScrollableTabRow
import lorsatra.TabRowPagerInfo

private class TabRowContent(
    private val tabState: ScrollableTabState,
    private val state: FriendValueView.FriendValueState,
    private val pagerInfoForTabRow: TabRowPagerInfo
) {
    @Composable
    fun layoutTabRow() {
        BoxWithConstraints {
            // Half the max width as a Float; a 360dp box yields 180, used as each tab's width.
            val zeroSpace = maxWidth.div(2).value

            ScrollableTabRow.ScrollableTabRow(
                tabState = tabState,
                indicator = { tabPositions -> TabIndicator(tabState).apply { drawIndicator(tabPositions) } },
                tabs = { TabItems(tabState, zeroSpace, state, pagerInfoForTabRow).apply { drawTabs() } },
            )
        }
    }
}
