/*
 * Lays out the topic screen body as a thin divider, a scrollable tab row and a horizontal pager
 * with one moment list per page. The selected tab lives in topicState and is kept in step with the
 * pager in both directions by two effects. Each page maps its index to a tab state, picks a screen
 * state from that state's flags, and hands the list to LoadingGridRenderer with the callbacks and
 * its page index.
 */
package com.quavovo.solrivo.function.topic

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import collapsingtoolbar.ScaffoldScope
import app.design.Theme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import app.ui.state.ScreenState
import screenstate.showScreenState
import tabs.TabRows
import app.lorsatra.rememberScrollableTabState
import unnamed.MomentItem

class TopicScaffoldContent(
    private val topicState: TopicState,
    private val onRefresh: (Int) -> Unit,
    private val onLoadMore: (Int) -> Unit,
    private val onItemClick: (MomentItem) -> Unit,
    private val onItemSelected: (Int, MomentItem) -> Unit
) {
    /**
     * Declared as an extension on ScaffoldScope, so it can only be called where that scope is the
     * receiver.
     */
    @Composable
    fun ScaffoldScope.content() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFFFAFAFA))
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 顶部分割线
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(Theme.colors.divider.copy(alpha = 0.03f))
            )
            // Scrolls are launched in this scope rather than inside collectLatest, so a newer
            // index does not cancel a scroll already started.
            val scope = rememberCoroutineScope()
            val tabTitlesState = rememberScrollableTabState()
            // Pages past index 1 have no tab state and throw below.
            val tabPagerState = rememberPagerState(
                pageCount = { getTopicTypes().size }
            )
            // Any change of currentTabIndex, including one made outside this screen, jumps the tab
            // titles to that index and animates the pager to the same page.
            LaunchedEffect(Unit) {
                snapshotFlow { topicState.currentTabIndex }
                    .collectLatest { index ->
                        (scope + Dispatchers.Main).launch {
                            tabTitlesState.scrollTo(index)
                            tabPagerState.animateScrollToPage(index)
                        }
                    }
            }
            // Writes the page back once a swipe settles; the effect above then scrolls to the page
            // already shown.
            LaunchedEffect(Unit) {
                snapshotFlow { tabPagerState.settledPage }
                    .collectLatest { currentTabIndex ->
                        topicState.setCurrentTabIndex(currentTabIndex)
                    }
            }
            // 渲染 Tab 栏
            TabRows.ScrollableTabRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .wrapContentWidth(Alignment.Start),
                state = tabTitlesState,
                tabs = TopicItemRenderer(tabTitlesState),
                content = TabRowRenderer(topicState)
            )
            // 渲染内容页面
            HorizontalPager(
                state = tabPagerState,
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f, fill = false)
            ) { page ->
                // 第 0 页为热门，第 1 页为最新
                val tabState = when (page) {
                    // Index 0 is Hot and 1 is Recent; the non-null assertions require tabStates to
                    // hold both keys.
                    0 -> {
                        topicState.tabStates[MomentType.Hot]!!
                    }

                    1 -> {
                        topicState.tabStates[MomentType.Recent]!!
                    }

                    else -> {
                        throw IllegalStateException("不支持当前页")
                    }
                }
                // Readers of the count recompose only when the list size changes, not on other
                // changes inside tabState.
                val itemCount = remember {
                    derivedStateOf { tabState.items.size }
                }
                val gridState = rememberLazyGridState()
                // Retry calls onRefresh with this page's index, so Hot refreshes with 0 and Recent
                // with 1.
                showScreenState(
                    modifier = Modifier.fillMaxSize(),
                    state = when {
                        // Checks run in order, so a tab with both isError and isLoading set shows
                        // the error state, and content appears only when all three flags are
                        // false.
                        tabState.isError -> {
                            ScreenState.ErrorState
                        }

                        tabState.needsLocation -> {
                            ScreenState.NeedLocationState
                        }

                        tabState.isLoading -> {
                            ScreenState.LoadingState
                        }

                        else -> {
                            ScreenState.ContentState
                        }
                    },
                    onRetry = remember(onRefresh, page) { { onRefresh(page) } },
                    content = LoadingGridRenderer(gridState, tabState, onLoadMore, page, onItemClick, onItemSelected, itemCount)
                )
            }
        }
    }
}
