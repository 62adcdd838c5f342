package app.comment.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.lorsatra.ScrollableTabRow
import app.lorsatra.ScrollableTabState
import app.lorsatra.TabPosition

class DividerDrawer(
    private val state: ScrollableTabState,
) {
    /**
     * tabs must hold an entry at state.selectedTabIndex, or the lookup throws
     * IndexOutOfBoundsException. The 30dp by 3dp bar sits at DividerOffsetCalculator's offset,
     * with 0.5dp rounded corners and a fixed colour.
     */
    @Composable
    fun drawDivider(tabs: List<TabPosition>) {
        Box(
            modifier = with(ScrollableTabRow) {
                Modifier.tabIndicatorOffset(tabs[state.selectedTabIndex], DividerOffsetCalculator)
            }
                .width(30.dp)
                .height(3.dp)
                .background(
                    Color(0xFFDD3D3F),
                    RoundedCornerShape(0.5.dp),
                )
        )
    }
}
