/*
 * Lays out the family home tab strip inside a box that knows its own width. The strip's indicator
 * comes from IndicatorItems and its titles from TabTitleRow, and both read the same
 * FamilyHomeState.
 */
package com.km.core.function.family.home

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import com.km.core.function.family.home.FamilyHomeScreen.FamilyHomeState
import tabrow.PagerInfoForTabRow
import app.lorsatra.ScrollableTabState
import app.lorsatra.ScrollableTabRow
import app.lorsatra.TabPosition

private class BoxContentWithConstraints(
    private val tabState: ScrollableTabState,
    private val state: FamilyHomeState,
    private val pagerInfoForTabRow: PagerInfoForTabRow,
) {
    @Composable
    fun BoxWithConstraintsScope.content() {
        val width = maxWidth
        // Each tab gets half the box width. For example, 360dp gives 180dp, and TabTitleRow
        // receives that as a plain Float.
        val tabWidth = width / 2
        ScrollableTabRow.ScrollableTabRow(
            tabState = tabState,
            indicator = { tabPositions: List<TabPosition> ->
                IndicatorItems(state).drawIndicator(tabPositions)
            },
            tabs = {
                TabTitleRow(state, tabWidth.value, pagerInfoForTabRow).drawTabTitles()
            },
        )
    }
}
