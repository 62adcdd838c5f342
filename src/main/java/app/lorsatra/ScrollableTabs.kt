package app.lorsatra

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The scrollable tab row of [ScrollableTabRow] under the name its callers use. */
object ScrollableTabs {

    @Composable
    fun ScrollableTabRow(
        modifier: Modifier = Modifier,
        alignment: Alignment.Vertical = Alignment.CenterVertically,
        state: ScrollableTabState,
        indicator: @Composable (List<TabPosition>) -> Unit,
        edgePadding: Dp = 0.dp,
        padding: PaddingValues = PaddingValues(0.dp),
        tabs: @Composable () -> Unit
    ) = app.lorsatra.ScrollableTabRow.ScrollableTabRow(
        modifier, alignment, state, indicator, edgePadding, padding, tabs
    )

    /** Same as [ScrollableTabRow]. */
    @Composable
    fun TabRow(
        modifier: Modifier = Modifier,
        alignment: Alignment.Vertical = Alignment.CenterVertically,
        state: ScrollableTabState,
        indicator: @Composable (List<TabPosition>) -> Unit,
        edgePadding: Dp = 0.dp,
        padding: PaddingValues = PaddingValues(0.dp),
        tabs: @Composable () -> Unit
    ) = app.lorsatra.ScrollableTabRow.ScrollableTabRow(
        modifier, alignment, state, indicator, edgePadding, padding, tabs
    )

    /** See [app.lorsatra.ScrollableTabRow.tabIndicatorOffset]. */
    fun Modifier.tabIndicatorOffset(
        currentTabPosition: TabPosition,
        horizontalSpaceGetter: (TabPosition) -> Dp = { 0.dp }
    ): Modifier = with(app.lorsatra.ScrollableTabRow) {
        this@tabIndicatorOffset.tabIndicatorOffset(currentTabPosition, horizontalSpaceGetter)
    }
}
