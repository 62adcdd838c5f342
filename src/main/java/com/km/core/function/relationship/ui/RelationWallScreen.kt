/*
 * Builds a white panel, rounded at the top, with two tabs above a two-page horizontal pager: page
 * 0 shows relationship lists and page 1 shows glory ranks. showScreen reads both wall states from
 * the view model and binds its methods, by position, to wallContent's callbacks. Inside
 * wallContent, selectedTabIndex is the shared state: pager page changes write it, and tab clicks
 * write it and start a pager animation. A collector reacts to each new value by scrolling the tab
 * row and reporting the index upward.
 */
package com.km.core.function.relationship.ui

import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.media.ui.throttledClickable
import com.km.core.R
import com.km.core.function.relationship.viewmodel.RelationShipViewModel
import com.km.core.model.RelationType
import kotlinx.coroutines.launch
import order.UserProfile
import app.lorsatra.ScrollableTabRow
import app.lorsatra.rememberScrollableTabState
import theme.AppTheme

object RelationWallScreen {

    /**
     * The order here fixes page order and pager size: index 0 must stay the relationship wall and
     * index 1 the glory wall, because the pager's when branches use the same numbers.
     */
    private val tabTitles = listOf(
        R.string.relationship_wall,
        R.string.glory_wall
    )
    /**
     * Both styles share one colour; the unselected one differs only by 60% alpha and no bold
     * weight, so tab widths can still shift slightly when the selection changes.
     */
    private val selectedTabStyle = TextStyle(
        color = Color(0xFF111520),
        fontSize = 15.sp,
        fontWeight = FontWeight.Bold
    )
    private val unselectedTabStyle = TextStyle(
        color = Color(0xFF111520).copy(alpha = 0.6f),
        fontSize = 15.sp
    )

    /**
     * 关系墙与荣耀墙两个标签页
     */
    @Composable
    fun showScreen(
        modifier: Modifier = Modifier,
        model: RelationShipViewModel = viewModel(),
        onItemClick: (RelationShipViewModel.OnLineListState) -> Unit = {},
        onTabChange: (Int) -> Unit = {},
        onRankClick: (UserProfile) -> Unit = {},
        onBack: () -> Unit = {},
    ) {
        // Both states are read on every recomposition of showScreen and passed down unchanged;
        // wallContent never edits them.
        val rankList = model.gloryWallState
        val relationshipList = model.getRelationShipWallState()

        // Every report of tab 1, including a repeat after returning to it, forces a glory-wall CP
        // load before the outer onTabChange runs; tab 0 only forwards the index.
        val onTabIndex: (Int) -> Unit = { index ->
            if (index == 1) model.forceWall(
                RelationShipViewModel.WallType.GloryWall,
                RelationType.CP
            )
            onTabChange(index)
        }
        // Arguments bind by position: loadWall becomes onLoadMoreRankList, forceWall becomes
        // onRefreshRankList, reloadWall becomes onTryAgain, and loadMoreRank becomes
        // onLoadMoreRelationShip, so reordering wallContent's parameters silently rewires these.
        wallContent(
            modifier,
            rankList,
            relationshipList,
            model::loadWall,
            model::forceWall,
            model::reloadWall,
            onTabIndex,
            onItemClick,
            onRankClick,
            model::loadMoreRank,
            onBack
        )
    }

    /**
     * Holds no wall data of its own; every load, refresh or retry goes out through the callbacks,
     * tagged with a WallType and RelationType.
     */
    @Composable
    fun wallContent(
        modifier: Modifier = Modifier,
        gloryState: RelationShipViewModel.WallState,
        relationShipState: RelationShipViewModel.WallState,
        onLoadMoreRankList: (RelationShipViewModel.WallType, RelationType) -> Unit = { _, _ -> },
        onRefreshRankList: (RelationShipViewModel.WallType, RelationType) -> Unit = { _, _ -> },
        onTryAgain: (RelationShipViewModel.WallType, RelationType) -> Unit = { _, _ -> },
        onTabIndex: (Int) -> Unit = {},
        onItemClick: (RelationShipViewModel.OnLineListState) -> Unit = {},
        onRankClick: (UserProfile) -> Unit = {},
        onLoadMoreRelationShip: (RelationType) -> Unit = {},
        onBack: () -> Unit = {},
    ) {
        val tabState = rememberScrollableTabState()
        var selectedTabIndex by rememberSaveable { mutableIntStateOf(0) }
        // Page count comes from tabTitles, giving two pages.
        val pagerState = rememberPagerState { tabTitles.size }
        val scope = rememberCoroutineScope()
        val isDragged by pagerState.interactionSource.collectIsDraggedAsState()
        var autoScrollFlag by remember { mutableStateOf(false) }

        // snapshotFlow emits only when the value changes, so a tab click followed by the pager
        // settling on that same page writes the same index and triggers no second report.
        LaunchedEffect(Unit) {
            snapshotFlow { pagerState.currentPage }.collect { page -> selectedTabIndex = page }
        }
        LaunchedEffect(Unit) {
            snapshotFlow { isDragged }.collect { value ->
                if (value) autoScrollFlag = false
            }
        }
        // Runs once on first composition as well: the initial 0 is emitted immediately, so
        // onTabIndex(0) fires even without any user action.
        LaunchedEffect(Unit) {
            snapshotFlow { selectedTabIndex }.collect {
                tabState.scrollToTab(selectedTabIndex)
                onTabIndex(selectedTabIndex)
            }
        }

        // Height follows width through the aspect ratio; for example, 300dp of width gives about
        // 448dp of height.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .aspectRatio(0.66964287f)
                .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .background(Color.White)
        ) {
            Box(modifier = Modifier.fillMaxWidth().height(52.dp)) {
                // The indicator lambda receives one position per tab and is indexed by the tab
                // state's own selected index, not by selectedTabIndex.
                ScrollableTabRow.ScrollableTabRow(
                    Modifier.padding(horizontal = 30.dp),
                    state = tabState,
                    indicator = { positions ->
                        Box(
                            with(ScrollableTabRow) {
                                // 指示条宽 30dp，按 29dp 居中偏移
                                Modifier.tabIndicatorOffset(positions[tabState.selectedTabIndex]) { position ->
                                    (position.width - 29.dp) / 2
                                }
                            }
                                .width(30.dp)
                                .height(3.dp)
                                .background(AppTheme.colors.primary, RoundedCornerShape(2.dp))
                        )
                    }
                ) {
                    // Highlight style is chosen from tabState.selectedTabIndex, the same source as
                    // the indicator, so text and indicator agree with each other.
                    tabTitles.forEachIndexed { index, titleRes ->
                        val selected = tabState.selectedTabIndex == index
                        val text = stringResource(titleRes)
                        val textStyle = if (selected) {
                            selectedTabStyle
                        } else {
                            unselectedTabStyle
                        }

                        Text(
                            text = text,
                            modifier = Modifier
                                .fillMaxWidth()
                                .throttledClickable {
                                    // Setting the index first lets the collector scroll the tab
                                    // row and report the new tab at once, while the pager
                                    // animation runs separately in the composition's coroutine
                                    // scope.
                                    selectedTabIndex = index
                                    autoScrollFlag = true
                                    scope.launch { pagerState.animateScrollToPage(index) }
                                }
                                .padding(horizontal = 20.dp, vertical = 5.dp),
                            style = textStyle
                        )
                    }
                }
            }

            // With snapPositionalThreshold 0.2, a drag past 20% of the page width settles on the
            // neighbouring page; the page index doubles as the item key.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
                flingBehavior = PagerDefaults.flingBehavior(
                    state = pagerState,
                    snapAnimationSpec = spring(stiffness = 400f, visibilityThreshold = 20f),
                    snapPositionalThreshold = 0.2f
                ),
                key = { it },
            ) { page ->
                when (page) {
                    // Relationship-wall page: bottom-reached requests and retries pass the
                    // relation type from the child straight through, tagged RelationShipWall.
                    0 -> RelationShipContent.showRelationShipPage(
                        cpState = relationShipState.cpState,
                        brotherState = relationShipState.brotherState,
                        sisterState = relationShipState.sisterState,
                        onBottomReached = {
                            onLoadMoreRankList(RelationShipViewModel.WallType.RelationShipWall, it)
                        },
                        onTryAgain = {
                            onTryAgain(RelationShipViewModel.WallType.RelationShipWall, it)
                        },
                        onPageChanged = { index ->
                            onRefreshRankList(
                                RelationShipViewModel.WallType.RelationShipWall,
                                when (index) {
                                    // Inner page indexes map 0 to CP and 1 to BROTHER; any other
                                    // index, including out-of-range ones, falls to SISTER.
                                    0 -> RelationType.CP
                                    1 -> RelationType.BROTHER
                                    else -> RelationType.SISTER
                                }
                            )
                        },
                        onItemClick = onItemClick,
                        onRelationShipEndReach = onLoadMoreRelationShip,
                        onBack = onBack
                    )

                    // Glory-wall page: the child's onTabChange goes to onLoadMoreRankList and
                    // onBrotherChange goes to onTryAgain, both tagged GloryWall, with the same
                    // index-to-type mapping for page changes.
                    1 -> RelationShipScreen.renderTabs(
                        cpState = gloryState.cpState,
                        brotherState = gloryState.brotherState,
                        sisterState = gloryState.sisterState,
                        onTabChange = {
                            onLoadMoreRankList(RelationShipViewModel.WallType.GloryWall, it)
                        },
                        onBrotherChange = {
                            onTryAgain(RelationShipViewModel.WallType.GloryWall, it)
                        },
                        onPageChanged = { index ->
                            onRefreshRankList(
                                RelationShipViewModel.WallType.GloryWall,
                                when (index) {
                                    0 -> RelationType.CP
                                    1 -> RelationType.BROTHER
                                    else -> RelationType.SISTER
                                }
                            )
                        },
                        onUserSelect = onRankClick
                    )
                }
            }
        }
    }
}
