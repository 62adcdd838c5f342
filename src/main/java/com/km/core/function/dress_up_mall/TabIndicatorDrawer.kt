/*
 * Draws an 18dp by 3dp rounded bar for the selected tab, and only in tab rows of depth 2. The
 * selected tab comes from state.selectedTabIndex, and its position comes from the list that
 * ScrollableTabRow passes in.
 */
package com.km.core.function.dress_up_mall

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.km.core.function.dress_up_mall.DressUpMallContract.DressUpTab
import app.lorsatra.ScrollableTabRow
import app.lorsatra.ScrollableTabState
import app.lorsatra.TabPosition

/** 绘制当前标签指示器。 */
internal class TabIndicatorDrawer(
    val tab: DressUpTab,
    val state: ScrollableTabState,
) {
    @Composable
    fun drawIndicator(positions: List<TabPosition>) {
        if (tab.depth != 2) return
        Box(
            modifier = with(ScrollableTabRow) {
                // positions must hold an entry at selectedTabIndex; the lambda supplies the offset
                // used for the chosen tab's position.
                Modifier.tabIndicatorOffset(positions[state.selectedTabIndex]) { indicatorOffset(it) }
            }
                .width(18.dp)
                .height(3.dp)
                .background(Color(0xFFDD3D3F), RoundedCornerShape(0.5.dp))
        )
    }

    /**
     * Offsets by half the width left after taking off 20dp, so a 60dp tab gives (60 - 20) / 2 =
     * 20dp.
     */
    private fun indicatorOffset(position: TabPosition): Dp = (position.width - 20.dp) / 2
}
