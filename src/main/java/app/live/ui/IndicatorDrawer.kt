/*
 * Draws the indicator for a scrollable tab row. It looks up the selected tab's position in the
 * list it receives and offsets a 30x3dp red, slightly rounded bar into that tab. The offset lambda
 * computes the inset that centers the bar within the tab's width.
 */
package app.live.ui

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
import app.lorsatra.ScrollableTabState
import app.lorsatra.ScrollableTabRow.tabIndicatorOffset
import app.lorsatra.TabPosition

/**
 * Draws a 30x3dp bar under the tab at scrollState.selectedTabIndex.
 */
internal class IndicatorDrawer(
    private val scrollState: ScrollableTabState,
) {
    @Composable
    operator fun invoke(tabPositions: List<TabPosition>) {
        // selectedTabIndex must be a valid index into tabPositions, or this throws.
        Box(
            modifier = Modifier.tabIndicatorOffset(
                tabPositions[scrollState.selectedTabIndex],
            ) { position -> centerOffset(position) }
                .width(30.dp)
                .height(3.dp)
                .background(Color(0xFFDD3D3F), RoundedCornerShape(0.5.dp)),
        )
    }

    // 指示器在 Tab 内水平居中
    private fun centerOffset(position: TabPosition): Dp {
        // Example: a 125dp wide tab gives (125 - 30) / 2 = 47.5dp of inset. A tab narrower than
        // 30dp gives a negative inset, so the bar overhangs both sides.
        return (position.width - 30.dp) / 2
    }
}
