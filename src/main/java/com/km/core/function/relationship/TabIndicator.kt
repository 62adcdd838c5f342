/*
 * Draws a 3dp high, 29dp wide red bar under the selected tab of a scrollable tab row, centred
 * inside that tab's width.
 */
package com.km.core.function.relationship

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.lorsatra.ScrollableTabState
import app.lorsatra.ScrollableTabRow
import app.lorsatra.TabPosition

internal class TabIndicator(private val state: ScrollableTabState) {
    // Half of the tab width that is left beside a 29dp wide indicator
    private fun TabPosition.centerOffset(): Dp = (this.width - 29.dp) / 2

    @Composable
    fun drawIndicator(tabPositions: List<TabPosition>) {
        Box(
            with(ScrollableTabRow) {
                // selectedTabIndex must be a valid index into tabPositions; for a 180dp wide tab
                // the bar is inset (180 - 29) / 2 = 75.5dp.
                Modifier.tabIndicatorOffset(tabPositions[state.selectedTabIndex]) { position -> position.centerOffset() }
            }.height(3.dp)
                .background(Color(0xFFDD3D3F), RoundedCornerShape(50))
        )
    }
}
