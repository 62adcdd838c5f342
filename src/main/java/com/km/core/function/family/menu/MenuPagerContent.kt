/*
 * Shows one page of an outer pager as a row of type tabs above an inner horizontal pager, both
 * built from the RankingTabs entry picked by the page index. The tab state and pager state both
 * start at that entry's selectedIndex, and the pager's page count is its number of states. Three
 * effects run once when the page enters composition and get the tab state, pager state and
 * current-page state to work on. Each inner page hands its index and the shared callbacks and
 * mutable states on to RankingPageContent.
 */
package com.km.core.function.family.menu

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.family.TabIndicator
import app.lorsatra.PagerTabState
import app.lorsatra.ScrollableTabRow
import app.lorsatra.currentPageAsState
import app.lorsatra.rememberScrollableTabState
import app.exitdialog.FamilyPanel.RankingState
import app.exitdialog.FamilyPanel.RankingTabs

/**
 * Content of one page of the outer pager: the type tabs of [RankingTabs] and their own pager.
 */
class MenuPagerContent(
    private val tabs: List<RankingTabs>,
    private val onFamilyClick: (RankingState) -> Unit,
    private val onRankClick: (RankingState) -> Unit,
    private val onTextChange: (String) -> Unit,
    private val selectedPair: MutableState<Pair<String, String>>,
    private val showDialog: MutableState<Boolean>,
) {

    @Composable
    operator fun invoke(pagerScope: PagerScope, page: Int) {
        // The page index must be a valid index into tabs; there is one outer page per RankingTabs
        // entry.
        val typeState: RankingTabs = tabs[page]
        Column(modifier = Modifier.fillMaxSize()) {
            val coroutineScope = rememberCoroutineScope()
            // The tab row and the pager both start from selectedIndex so they open on the same
            // item; with 3 states and selectedIndex 1, both show the second item.
            val tabState = rememberScrollableTabState(typeState.selectedIndex)
            val pagerState = rememberPagerState(typeState.selectedIndex) { typeState.states.size }
            // Keying on Unit launches each effect only once while this page stays composed, so
            // recompositions don't restart it; each keeps the state objects from its first run.
            LaunchedEffect(Unit) { TypeTabScrollEffect(tabState)() }
            // It is remembered so the same wrapper around pagerState lasts across recompositions,
            // and currentPage reads from that one instance.
            val pagerTabState = remember { PagerTabState(pagerState) }
            val currentPage = currentPageAsState(pagerTabState)
            LaunchedEffect(Unit) { TypeTabSelectEffect(typeState, coroutineScope, tabState, pagerState)() }
            LaunchedEffect(Unit) { TypePageSyncEffect(currentPage, typeState)() }
            Column {
                // horizontalScroll lets the tab row scroll when the tabs are wider than the
                // screen, and wrapContentWidth(Start) keeps narrower rows pinned to the left edge.
                ScrollableTabRow.Content(
                    modifier = Modifier
                        .fillMaxWidth()
                        .horizontalScroll(rememberScrollState())
                        .wrapContentWidth(Alignment.Start),
                    state = tabState,
                    indicator = TabIndicator.default(),
                    edgePadding = 15.dp,
                    contentPadding = PaddingValues(horizontal = 14.dp),
                ) {
                    TypeTabs(typeState, tabState, pagerTabState)()
                }
                // weight(1f, fill = false) lets the pager take at most the height left below the
                // tab row without forcing it to fill that space.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxSize().weight(1f, fill = false),
                ) { index ->
                    RankingPageContent(onFamilyClick, typeState, onRankClick, onTextChange, selectedPair, showDialog)(this, index)
                }
            }
        }
    }
}
