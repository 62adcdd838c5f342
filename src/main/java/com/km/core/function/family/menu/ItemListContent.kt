/*
 * Draws the indicator for a scrollable tab row as an 18 by 3 dp red rounded bar, placed under the
 * selected tab using that tab's position and a custom offset function.
 */
package com.km.core.function.family.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import tabs.ScrollableTabRowDefaults
import app.lorsatra.ScrollableTabState
import app.lorsatra.TabPosition

private class ItemListContent(
    private val scrollableTabState: ScrollableTabState
) {
    /**
     * The offset is half of the tab width after subtracting 20 dp of padding; for a 60 dp tab it
     * is (60 - 20) / 2 = 20 dp.
     */
    private fun indicatorOffset(currentTabPosition: TabPosition): Dp {
        val padding = (20).dp
        val indicationWidth = currentTabPosition.width
        return (indicationWidth - padding) / 2
    }

    /**
     * items must hold an entry at selectedTabIndex or the lookup throws; indicatorOffset is passed
     * as a function reference so it is applied to the selected tab's position.
     */
    @Composable
    fun ItemList(items: List<TabPosition>) {
        Box(
            modifier = with(ScrollableTabRowDefaults) {
                Modifier
                    .padding(bottom = 5.dp)
                    .tabIndicatorOffset(
                        currentTabPosition = items[scrollableTabState.selectedTabIndex],
                        offset = ::indicatorOffset
                    )
            }
                .width(18.dp)
                .height(3.dp)
                .background(
                    color = Color(0xFFDD3D3F),
                    shape = RoundedCornerShape(.5.dp)
                )
        )
    }
}
