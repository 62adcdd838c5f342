/*
 * Holds the rank area's building blocks: a collector that forwards tab-index changes, a pager
 * scroll action, the pager page content and the tab row. The tab row reports clicked indices
 * through onClickTab, and PageChangeCollector turns changes in the observed tab index into
 * onPageChanged calls. The pager content maps page 0, 1 and 2 to its three page states. It also
 * turns a bottom-reached event into the matching RankPeriod.
 */
package com.km.live.ui.live

import androidx.compose.runtime.MutableIntState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.km.live.ui.live.LiveRoomTypes.RankEntity as RankListItem
import com.km.live.ui.live.LiveRoomTypes.SubScreen as RankLoadState
import com.km.live.ui.live.LiveRoomTypes.RankPageState
import com.km.live.ui.live.RankListViewModel.RankPeriod
import kotlinx.coroutines.flow.FlowCollector
import app.lorsatra.ScrollableTabState
import app.media.ui.throttledClickable

/**
 * 榜单内容区：日/周/月 Tab 行与对应的分页内容。
 */
object LiveRankScreen {

    /**
     * 监听当前 Tab 索引的变化，并把新的页号交给 [PageIndexCollector]。
     */
    class PageChangeCollector(
        private val tabIndex: MutableIntState,
        private val scrollState: ScrollableTabState,
        private val onPageChanged: (Int) -> Unit,
    ) {
        /**
         * Suspends for as long as the calling coroutine lives, because snapshotFlow does not
         * complete on its own. It emits the current index first, then only values that differ from
         * the previous one, so selecting the same tab twice reports once.
         */
        suspend fun collect() {
            snapshotFlow { tabIndex.intValue }
                .collect(
                    PageIndexCollector(
                        scrollState = scrollState,
                        onPageChanged = onPageChanged,
                        tabIndex = tabIndex,
                    )
                )
        }

        private class PageIndexCollector(
            private val scrollState: ScrollableTabState,
            private val onPageChanged: (Int) -> Unit,
            private val tabIndex: MutableIntState,
        ) : FlowCollector<Int> {
            /**
             * Passes the index through unchanged; switching from tab 0 to tab 2 calls
             * onPageChanged(2).
             */
            override suspend fun emit(value: Int) {
                onPageChanged(value)
            }
        }
    }

    class ScrollToPageAction constructor(
        private val pagerState: PagerState,
        private val page: Int,
    ) {
        /**
         * Suspends until the pager animation ends, so the caller must launch it in a coroutine.
         */
        suspend fun scroll() {
            pagerState.animateScrollToPage(page)
        }
    }

    class TabPagerContent constructor(
        private val anchorPage: RankPageState,
        private val guardPage: RankPageState,
        private val roomPage: RankPageState,
        private val onBottomReached: (RankPeriod) -> Unit,
        private val onItemSelected: (RankListItem) -> Unit,
    ) {
        // 页号 0/1/2 分别对应日/周/月榜
        private fun selectTabByIndex(onSelect: (RankPeriod) -> Unit, index: Int) {
            // Any index outside 0..2 throws IllegalStateException through error().
            onSelect(
                when (index) {
                    0 -> RankPeriod.DAY
                    1 -> RankPeriod.WEEK
                    2 -> RankPeriod.MONTH
                    else -> error("没有这个Tab")
                },
            )
        }

        private fun ignoreTabEvent(e: RankLoadState) {
            when (e) {
                RankLoadState.Loading -> {}
                else -> {}
            }
        }

        @Composable
        fun PagerScope.TabPageContent(page: Int) {
            // Uses the same index order as selectTabByIndex, so page 1 shows guardPage and reports
            // WEEK when its bottom is reached.
            val current = when (page) {
                0 -> anchorPage
                1 -> guardPage
                2 -> roomPage
                else -> error("没有这个Tab")
            }
            // Keying remember on the callback and the page keeps one lambda across recompositions
            // and builds a new one only when either changes. For example, reaching the bottom of
            // page 2 calls onBottomReached(MONTH).
            val onPageBottomReached = remember(onBottomReached, page) {
                {
                    selectTabByIndex(onBottomReached, page)
                }
            }
            // Confirm clicks from the sheet go to ignoreTabEvent, while item clicks go straight to
            // onItemSelected.
            LiveRankContent.renderRankSheet(
                state = current,
                onBottomReach = onPageBottomReached,
                onClickConfirm = { ignoreTabEvent(it) },
                onClickItem = onItemSelected,
            )
        }
    }

    class TabRowContent constructor(
        private val scrollState: ScrollableTabState,
        private val onClickTab: (Int) -> Unit,
    ) {
        private fun onTabClick(onClickTab: (Int) -> Unit, index: Int) {
            onClickTab(index)
        }

        @Composable
        fun renderTabs() {
            // A title's position in rankPeriodTitles is the index sent to onClickTab, so its order
            // has to match the 0/1/2 page mapping.
            VideoLiveRankScreen.rankPeriodTitles.forEachIndexed { index, titleRes ->
                val selected = scrollState.selectedTabIndex == index
                // The highlight follows scrollState.selectedTabIndex, so a click changes the style
                // only after the owner updates that state.
                Text(
                    text = stringResource(titleRes),
                    style = if (selected)
                            LiveRankContent.PrimaryTextStyle
                        else LiveRankContent.SecondaryTextStyle,
                    modifier = Modifier
                        .throttledClickable(
                            onClick = remember(onClickTab, index) {
                                {
                                    onTabClick(onClickTab, index)
                                }
                            },
                        )
                        .background(
                            color = when (selected) {
                                // Unselected tabs draw no fill; the selected tab gets the color at
                                // 10% alpha.
                                false -> Color.Transparent
                                else -> Color(0xFF8E8593).copy(alpha = 0.1f)
                            },
                            shape = RoundedCornerShape(14.dp),
                        )
                        .padding(horizontal = 17.dp, vertical = 5.dp),
                )
            }
        }
    }
}
