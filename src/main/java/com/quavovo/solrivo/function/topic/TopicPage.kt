package com.quavovo.solrivo.function.topic

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.lazy.staggeredgrid.itemsIndexed
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import items.TopicItem
import tabrow.TabIndicator
import tabrow.TabRowState
import tabrow.TopicTabRow
import unnamed.TopicBean
import widget.singleClick

/**
 * Topic tabs with a pager of staggered topic grids below them.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TopicPage.Content(
    pagerState: PagerState,
    tabState: TopicPage.TabState,
    tabRowState: TabRowState,
    onClickTopic: (TopicBean) -> Unit,
    onClickScore: (Int, TopicBean) -> Unit,
    onLoadMore: (Int) -> Unit
) {
    // Keep the selected tab in sync with the pager
    LaunchedEffect(pagerState) {
        // Swipes drive the tabs; snapshotFlow emits only when currentPage changes, so each settled
        // page selects its tab once.
        snapshotFlow { pagerState.currentPage }.collect { tabState.selectTab(it) }
    }

    TopicTabRow(
        state = tabRowState,
        indicator = { tabPositions ->
            // Indicator centered under the selected tab
            Box(
                TabIndicator.indicatorOffset(Modifier, tabPositions[tabRowState.selectedIndex]) { position ->
                    (position.width - 29.dp) / 2
                }
                    .width(30.dp)
                    .height(3.dp)
                    .background(Color(4292689215L), RoundedCornerShape(0.5.dp))
            )
        }
    ) {
        tabTitles.forEachIndexed { index, titleRes ->
            val selected = tabState.selectedIndex == index
            Box(
                Modifier
                    .padding(top = 5.dp)
                    .widthIn(min = 54.dp)
                    .singleClick { tabState.selectTab(index) }
            ) {
                Text(
                    text = stringResource(titleRes),
                    modifier = Modifier.padding(start = 8.dp, end = 8.dp, bottom = 10.dp),
                    style = if (selected) selectedTabStyle() else normalTabStyle()
                )
            }
        }
    }

    HorizontalPager(state = pagerState) { page ->
        val listState = tabState.listState(page)
        val gridState = rememberLazyStaggeredGridState()
        // Derived so the load-more effect keys only on the item count, not on every list change;
        // remembered per listState, so each page tracks its own list.
        val listSize by remember(listState) { derivedStateOf { listState.list.size } }

        LoadingStateContainer(listState) {
            LazyVerticalStaggeredGrid(
                columns = StaggeredGridCells.Fixed(2),
                modifier = Modifier.fillMaxSize(),
                state = gridState,
                contentPadding = PaddingValues(start = 6.dp, top = 6.dp, end = 6.dp),
                verticalItemSpacing = 8.dp,
                horizontalArrangement = Arrangement.spacedBy(5.dp)
            ) {
                val list = listState.list
                // Keys must be unique: duplicate bean ids make the lazy grid throw.
                itemsIndexed(list, key = { _, bean -> bean.id }) { index, bean ->
                    if (!listState.isLoading) {
                        // Request the next page once the last item is composed
                        LaunchedEffect(listSize) {
                            // Keyed on listSize, so after a page arrives the new last item can
                            // request again. An empty list composes no item and never triggers a
                            // load.
                            if (index == listSize - 1) {
                                onLoadMore(page)
                            }
                        }
                    }
                    TopicItem(
                        Modifier.fillMaxWidth(),
                        bean,
                        onClickTopic,
                        { onClickScore(page, it) }
                    )
                }
                // Both footers may show at once; FullLine spans both columns.
                if (!listState.hasMore) {
                    item(span = StaggeredGridItemSpan.FullLine) {
                        NoMoreFooter()
                    }
                }
                if (listState.isLoading) {
                    item(span = StaggeredGridItemSpan.FullLine) {
                        LoadingFooter()
                    }
                }
                // Always last, with a fixed key, so the final items stay clear of the navigation
                // bar.
                item(key = "\u5360\u4f4d\u7b26", span = StaggeredGridItemSpan.FullLine) {
                    Spacer(Modifier.navigationBarsPadding())
                }
            }
        }
    }
}
