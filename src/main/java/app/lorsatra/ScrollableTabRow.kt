/*
 * Lays out a horizontally scrolling row of tabs in one SubcomposeLayout. The tabs are measured at
 * their natural widths and placed left to right, with the start padding before the first tab and
 * edgePadding between the others, and each placement is recorded as a TabPosition. Those positions
 * then feed the indicator slot, which is composed during placement and sized to the whole row.
 * They are also handed to the ScrollableTabState for its scroll targets. tabIndicatorOffset is the
 * modifier an indicator uses to slide and resize toward one tab.
 */
package app.lorsatra

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object ScrollableTabRow {
    private val zeroSpaceGetter: (TabPosition) -> Dp = { 0.dp }

    private enum class TabRowSlot { Tabs, Indicator }

    @Composable
    fun ScrollableTabRow(
        modifier: Modifier = Modifier,
        alignment: Alignment.Vertical = Alignment.CenterVertically,
        state: ScrollableTabState,
        indicator: @Composable (List<TabPosition>) -> Unit,
        edgePadding: Dp = 0.dp,
        padding: PaddingValues = PaddingValues(0.dp),
        tabs: @Composable () -> Unit
    ) {
        val scrollMod = modifier.horizontalScroll(state.scrollState).clipToBounds()
        SubcomposeLayout(scrollMod) { constraints ->
            val tabPlaceables = subcompose(TabRowSlot.Tabs, tabs).map { measurable ->
                measurable.measure(constraints.copy(minWidth = 0))
            }
            val edgePaddingPx = edgePadding.roundToPx()
            val startPadding = padding.calculateStartPadding(layoutDirection)
            val endPadding = padding.calculateEndPadding(layoutDirection)
            // Content padding on both sides, plus every tab and the gaps between them
            var widthTotal = (endPadding + startPadding).roundToPx()
            // Worked example: three tabs of 100, 80 and 120 px, edgePadding 8 px and 16 px padding
            // on each side give 32 + 100 + 8 + 80 + 8 + 120 = 348 px.
            tabPlaceables.forEachIndexed { index, tabPlaceable ->
                if (index != 0) {
                    widthTotal += edgePaddingPx
                }
                widthTotal += tabPlaceable.width
            }
            // With no tabs, the row has zero height.
            val heightMax = tabPlaceables.maxByOrNull { it.height }?.height ?: 0
            layout(widthTotal, heightMax) {
                val tabPositions = mutableListOf<TabPosition>()
                var widthUsed = 0
                tabPlaceables.forEachIndexed { index, tabPlaceable ->
                    val revisedWidth = widthUsed + if (index != 0) {
                        edgePaddingPx
                    } else {
                        startPadding.roundToPx()
                    }
                    tabPlaceable.placeRelative(
                        revisedWidth,
                        alignment.align(tabPlaceable.height, heightMax)
                    )
                    tabPositions += TabPosition(
                        left = revisedWidth.toDp(),
                        width = tabPlaceable.width.toDp()
                    )
                    widthUsed = revisedWidth + tabPlaceable.width
                }
                // The indicator is composed here, inside placement, because tabPositions only
                // exists after the loop above. Fixed constraints make it exactly row-sized so it
                // can offset itself anywhere along the row.
                subcompose(TabRowSlot.Indicator) {
                    indicator(tabPositions)
                }.forEach { measurable ->
                    measurable.measure(
                        Constraints.fixed(widthTotal, heightMax)
                    ).placeRelative(0, 0)
                }
                // Runs on every placement pass so scrollToTab always works from the latest
                // positions; the layout scope itself is passed as the Density used to convert them
                // back to pixels.
                state.updateMeasureResult(
                    ScrollableTabState.ScrollableTabMeasureResult(
                        tabPositions,
                        this@SubcomposeLayout,
                        layoutDirection,
                        padding
                    )
                )
            }
        }
    }

    /**
     * Animates toward the tab's left edge and width over 250 ms, then insets by the getter's space
     * on both sides. For left 124.dp, width 80.dp and space 8.dp the indicator sits at 132.dp with
     * width 64.dp; the default getter gives no inset.
     */
    fun Modifier.tabIndicatorOffset(
        currentTabPosition: TabPosition,
        horizontalSpaceGetter: (TabPosition) -> Dp = zeroSpaceGetter
    ): Modifier = composed {
        val targetWidth by animateDpAsState(
            currentTabPosition.width,
            tween(durationMillis = 250, easing = FastOutSlowInEasing),
            label = ""
        )
        val targetOffset by animateDpAsState(
            currentTabPosition.left,
            tween(durationMillis = 250, easing = FastOutSlowInEasing),
            label = ""
        )
        val space = horizontalSpaceGetter(currentTabPosition).value
        val offset = targetOffset.value + space
        // Clamped so a space larger than half the tab width yields zero width instead of a
        // negative one.
        val width = (targetWidth.value - space * 2).coerceAtLeast(0f)
        // The modifier fills the row-sized indicator box and anchors its content at the
        // bottom-start corner, so the x offset is measured from the row's start.
        fillMaxWidth()
            .wrapContentSize(Alignment.BottomStart)
            .offset(x = offset.dp)
            .width(width.dp)
    }
}
