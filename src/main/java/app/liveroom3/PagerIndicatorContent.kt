/*
 * Draws a scrollable tab row, bound to tabState, with one clickable text for each title from
 * LiveHomeComposables.getTabTitles(). The tab whose index equals state.pageIndex gets the title
 * style, and every other tab gets the subtitle style. A tap calls pagerInfo.onTabClick and then
 * writes that tab's index into state.pageIndex.
 */
package app.liveroom3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.tabs.PagerInfo
import app.lorsatra.ScrollableTabState
import app.tabs.TabRows
import recommend.LiveViewModel

@Composable
fun PagerIndicatorContent(
    tabState: ScrollableTabState,
    state: LiveViewModel.LiveState,
    pagerInfo: PagerInfo,
) {
    val tabs = LiveHomeComposables.getTabTitles()
    TabRows.ScrollableTabRow(
        modifier = Modifier
            .padding(start = 8.dp, top = 6.dp, bottom = 6.dp),
        state = tabState,
        containerColor = LiveTabRowDefaults.containerColor,
        edgePadding = 18.dp,
    ) {
        tabs.forEachIndexed { index, title ->
            val tabTitle = stringResource(title)
            // A tab's position in the title list also serves as its page index, so the list order
            // must match the page order.
            val textStyle = if (state.pageIndex == index) {
                LiveHomeComposables.getTitleStyle()
            } else {
                LiveHomeComposables.getSubtitleStyle()
            }
            val interactionSource = remember { MutableInteractionSource() }
            Text(
                text = tabTitle,
                modifier = Modifier.clickable(
                    interactionSource = interactionSource,
                    indication = null
                ) {
                    // No ripple is drawn because indication is null; onTabClick runs before
                    // pageIndex is changed to this tab's index.
                    pagerInfo.onTabClick()
                    state.pageIndex = index
                },
                style = textStyle,
            )
        }
    }
}
