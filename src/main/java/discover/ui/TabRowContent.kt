/*
 * Lays out the scrollable tab row and starts three long-lived effects that work with the tab
 * state, the count, the pager and the scroll state. The tab labels come from TabItemContent, which
 * shares the same tab state and tab scope.
 */
package discover.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.quavovo.solrivo.function.discover_page.DiscoverViewModel.TabState
import app.lorsatra.ScrollableTabState
import app.lorsatra.ScrollableTabRow
import lorsatra.TabScope

internal class TabRowContent(
    private val count: MutableIntState,
    private val tab: TabState,
    private val onTabSelected: (Int) -> Unit,
    private val pager: PagerState,
    private val scrollState: ScrollableTabState,
    private val tabScope: TabScope
) {

    @Composable
    fun composeTabRow() {
        // Because the key is Unit, each effect starts once when entering composition and is
        // cancelled when leaving it. Recompositions do not restart it, so it keeps the arguments
        // it captured first.
        LaunchedEffect(Unit) {
            CollectCountJob(count, tab)
        }

        LaunchedEffect(Unit) {
            CollectIndexJob(tab, onTabSelected)
        }

        LaunchedEffect(Unit) {
            ObserveUpdatesJob(tab, pager, scrollState)
        }

        ScrollableTabRow.ScrollableTabRow(
            modifier = Modifier.padding(start = 8.dp, top = 6.dp, bottom = 6.dp),
            scrollState = scrollState,
            color = FansContent.tabRowColor(),
            indicatorSize = 18.dp
        ) { TabItemContent(tab, tabScope).composeTabItems() }
    }
}
