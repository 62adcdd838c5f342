/*
 * Draws the selected-tab marker: a 29dp by 3dp bar in the primary color with slightly rounded
 * corners. It looks up the selected tab's position from state.currentTabIndex and places the bar
 * with the tab row's offset modifier, shifted by a centering offset.
 */
package com.km.core.function.family.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.km.core.function.family.home.FamilyHomeScreen.FamilyHomeState
import app.lorsatra.ScrollableTabRow
import app.lorsatra.TabPosition
import app.design.Theme

internal class IndicatorItems(
    private val state: FamilyHomeState,
) {
    // Centers a 29dp wide indicator inside the tab
    private fun calculateTabOffset(tab: TabPosition): Dp {
        val width = tab.width
        // For a 180dp tab: (180 - 29) / 2 = 75.5dp from the tab's left edge. A tab narrower than
        // 29dp gives a negative offset.
        return (width - 29.dp) / 2
    }

    @Composable
    fun drawIndicator(tabPositions: List<TabPosition>) {
        // currentTabIndex is used as an index here, so it must lie in 0 until tabPositions.size or this
        // throws.
        val selectedTab = tabPositions[state.currentTabIndex]
        val indicatorWidth = 29.dp
        val indicatorHeight = 3.dp
        val color = Theme.colors.primary
        Spacer(
            with(ScrollableTabRow) {
                // The lambda receives the selected tab and returns the centering offset from
                // calculateTabOffset.
                Modifier.tabIndicatorOffset(selectedTab) { calculateTabOffset(it) }
            }
                .width(indicatorWidth)
                .height(indicatorHeight)
                .background(color, RoundedCornerShape(0.5.dp)),
        )
    }
}
