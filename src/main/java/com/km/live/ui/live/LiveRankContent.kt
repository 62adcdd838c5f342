/*
 * Draws a live-room ranking sheet with day, week and month pages, plus a row pinned at the bottom
 * that shows the viewer's own entry for the page in view. renderRankContent owns the pager state
 * and stacks renderRankPager (a tab row above a HorizontalPager of renderRankSheet lists) under
 * that bottom row. Inside the pager, the selected tab index and the pager position are kept in
 * step by three snapshot-flow collectors, and every change of the selected index scrolls the tab
 * row and is reported through onPageChanged. Each page's list calls onBottomReached for its period
 * when it can no longer scroll forward. It shows a loading or error screen instead of the list
 * when its state calls for it. RenderRankWithViewModel feeds these parameters from
 * LiveRoomViewModel.
 */
package com.km.live.ui.live

import app.prinemex.PrineMex
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.userhead.UserHead
import app.userhead.UserHeadState
import com.km.core.model.RegRegion
import com.km.live.R
import com.km.live.ui.live.LiveRoomTypes.RankEntity
import com.km.live.ui.live.LiveRoomTypes.RankPageState
import com.km.live.ui.live.RankListViewModel.RankPeriod
import com.km.live.ui.live.RankListViewModel.RankType
import com.km.live.ui.live.LiveRoomTypes.SubScreen
import app.media.ui.AppFonts
import kotlinx.coroutines.launch
import app.dialog3.LoadingDialog
import app.lorsatra.ScrollableTabRow
import app.lorsatra.ScrollableTabState
import app.lorsatra.rememberScrollableTabState
import app.user.level.DrawLevelBadge

object LiveRankContent {
    internal val PrimaryTextStyle = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        color = Color(0xFF111520)
    )

    internal val SecondaryTextStyle = TextStyle(
        fontSize = 14.sp,
        color = Color(0xFF111520).copy(alpha = 0.6f)
    )

    /**
     * Pages 0, 1 and 2 are matched to dayState, weekState and monthState by position, both here
     * and in renderRankPager, so the order of RankPeriod.entries must line up with that mapping.
     */
    @Composable
    fun renderRankContent(
        modifier: Modifier = Modifier,
        regRegion: String,
        dayState: RankPageState,
        weekState: RankPageState,
        monthState: RankPageState,
        onBottomReached: (RankPeriod) -> Unit = { _ -> },
        onPageChanged: (Int) -> Unit = {},
        onClickTab: (RankEntity) -> Unit = {},
    ) {
        // The pager state is created here rather than in renderRankPager so that both the pager
        // and the bottom row read the same currentPage.
        val pagerState = rememberPagerState(pageCount = { RankPeriod.entries.size })

        // aspectRatio is width divided by height, so the sheet is about 1.47 times as tall as it
        // is wide; a 360dp-wide sheet is about 528dp tall.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .aspectRatio(0.6818182f)
                .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .background(Color.White)
        ) {
            // The pager is drawn first so the bottom row, added later in the same Box, sits over
            // the list; renderRankSheet pads its list by 68dp when an own entry exists so the last
            // item can scroll clear of it.
            renderRankPager(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = 8.dp),
                pagerState = pagerState,
                regRegion = regRegion,
                dayState = dayState,
                weekState = weekState,
                monthState = monthState,
                onBottomReached = onBottomReached,
                onPageChanged = onPageChanged,
                onClickTab = onClickTab,
            )

            // the own rank of the current page, capped at "100+"
            val rankText = when (pagerState.currentPage) {
                // Rank 150 becomes "100+" and rank 7 becomes "7". A rank of 0 gives "0", which
                // renderTabItem shows as "-". A null rankState gives the text "null", but
                // renderTabItem then draws nothing, so that text is never shown.
                0 -> if ((dayState.rankState?.rank ?: 0) > 100) "100+" else dayState.rankState?.rank.toString()
                1 -> if ((weekState.rankState?.rank ?: 0) > 100) "100+" else weekState.rankState?.rank.toString()
                2 -> if ((monthState.rankState?.rank ?: 0) > 100) "100+" else monthState.rankState?.rank.toString()
                else -> "100+"
            }

            // The 68dp height here must match the bottom padding that renderRankSheet adds to its
            // list.
            renderTabItem(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(68.dp)
                    .shadow(elevation = 6.dp, spotColor = Color.Black.copy(alpha = 0.1f))
                    .background(Color.White)
                    .align(Alignment.BottomCenter)
                    .padding(start = 3.dp, end = 23.dp),
                text = rankText,
                rankEntity = when (pagerState.currentPage) {
                    // The entity is chosen by the same page index as rankText; a null entity makes
                    // renderTabItem draw nothing, which hides the pinned row.
                    0 -> dayState.rankState
                    1 -> weekState.rankState
                    2 -> monthState.rankState
                    else -> null
                },
                iconRes = R.drawable.icon_diamond_def,
                onClickTab = onClickTab,
            )
        }
    }

    @Composable
    fun RenderRankWithViewModel(
        modifier: Modifier = Modifier,
        regRegion: String,
        viewModel: LiveRoomViewModel,
        onClick: (RankEntity) -> Unit = {}
    ) {
        // The three sub states are read on each composition and passed through unchanged; the page
        // callbacks are routed to the view model's launchLoadMore and setCurrentPage.
        val dayRankState = viewModel.subStates.daySubState
        val weekRankState = viewModel.subStates.weekSubState
        val monthRankState = viewModel.subStates.monthSubState

        LiveRankContent.renderRankContent(
                modifier = modifier,
                regRegion = regRegion,
                dayState = dayRankState,
                weekState = weekRankState,
                monthState = monthRankState,
                onBottomReached = { type -> viewModel.launchLoadMore(type) },
                onPageChanged = viewModel::setCurrentPage,
                onClickTab = onClick,
        )
    }

    /**
     * Keeps the tab row and the pager in step in both directions. Swiping the pager updates the
     * selected tab, and tapping a tab animates the pager to that page. Each page renders the
     * RankPageState that matches its index.
     */
    @Composable
    fun renderRankPager(
        modifier: Modifier = Modifier,
        pagerState: PagerState,
        regRegion: String,
        dayState: RankPageState,
        weekState: RankPageState,
        monthState: RankPageState,
        onBottomReached: (RankPeriod) -> Unit,
        onPageChanged: (Int) -> Unit,
        onClickTab: (RankEntity) -> Unit = {},
    ) {
        val coroutineScope = rememberCoroutineScope()
        val tabState = rememberScrollableTabState()

        Column(modifier = modifier.fillMaxSize()) {
            // Saved with rememberSaveable so the selected tab survives recreation along with the
            // saveable pager state; it starts at the day tab (0).
            var selectedTabIndex by rememberSaveable { mutableIntStateOf(0) }
            // Set while a tab tap drives the pager. Page changes seen during animateScrollToPage
            // must not overwrite the tapped index: going from tab 0 to tab 2 passes through page
            // 1, which would otherwise report index 1 before 2.
            val isDragged by pagerState.interactionSource.collectIsDraggedAsState()
            var autoScrollFlag by remember { mutableStateOf(false) }

            // Copies the pager page into the selected tab only when no tap-driven scroll is
            // flagged. Because the flag is cleared only when a drag starts, pager page changes are
            // ignored after a tap until the user next drags.
            LaunchedEffect(Unit) {
                snapshotFlow { pagerState.currentPage }.collect { page ->
                    if (!autoScrollFlag) {
                        selectedTabIndex = page
                    }
                }
            }
            // Clearing the flag on drag hands control back to the pager-to-tab collector above.
            LaunchedEffect(Unit) {
                snapshotFlow { isDragged }.collect { dragged ->
                    if (dragged) {
                        autoScrollFlag = false
                    }
                }
            }
            // snapshotFlow emits the current value first, so onPageChanged fires once with the
            // initial or restored index on entry. It skips equal consecutive values, so tapping
            // the already selected tab does not report again.
            LaunchedEffect(Unit) {
                snapshotFlow { selectedTabIndex }.collect { index ->
                    tabState.scrollToTab(index)
                    onPageChanged(index)
                }
            }

            Row(
                modifier = Modifier.padding(start = 15.dp, top = 8.dp, end = 15.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The index and the flag are set before the scroll is launched, so the page
                // collector already sees the flag when the pager starts moving.
                renderRankTabRow(
                    state = tabState,
                    onClickTab = { index ->
                        selectedTabIndex = index
                        autoScrollFlag = true
                        coroutineScope.launch {
                            pagerState.animateScrollToPage(index)
                        }
                    },
                )
                Spacer(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                )
                // The label follows the region code: VI and ZH get their own strings, and every
                // other code falls back to the English one.
                Text(
                    text = stringResource(
                        id = if (regRegion == RegRegion.VI.code) R.string.vi_rank
                        else if (regRegion == RegRegion.ZH.code) R.string.zh_rank
                        else R.string.en_rank
                    ),
                    style = TextStyle(
                        color = Color(0xFF111520).copy(alpha = 0.4f),
                        fontSize = 11.sp,
                    ),
                )
            }

            // With snapPositionalThreshold 0.2, a slow drag that moves past a fifth of a page
            // settles on the neighbouring page instead of snapping back; key = { it } keys each
            // page by its index.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
                flingBehavior = PagerDefaults.flingBehavior(
                    state = pagerState,
                    snapAnimationSpec = spring(stiffness = 400f, visibilityThreshold = 20f),
                    snapPositionalThreshold = 0.2f,
                ),
                key = { it },
            ) { page ->
                val period = RankPeriod.entries[page]
                // Every page index above 1 maps to monthState, which with three periods is page 2.
                val state = when (page) {
                    0 -> dayState
                    1 -> weekState
                    else -> monthState
                }
                // Both reaching the bottom and pressing refresh on the error screen call
                // onBottomReached for this page's period, so a retry goes through the same load
                // path; the SubScreen passed to onClickConfirm is ignored.
                renderRankSheet(
                    state = state,
                    onBottomReach = { onBottomReached(period) },
                    onClickConfirm = { onBottomReached(period) },
                    onClickItem = onClickTab,
                )
            }
        }
    }

    /**
     * Wraps the shared scrollable tab row with no indicator; the tabs themselves and their click
     * wiring come from LiveRankScreen.TabRowContent.
     */
    @Composable
    private fun renderRankTabRow(
        modifier: Modifier = Modifier,
        state: ScrollableTabState,
        onClickTab: (Int) -> Unit,
    ) {
        Column(modifier = modifier) {
            ScrollableTabRow.ScrollableTabRow(
                state = state,
                indicator = {},
            ) {
                LiveRankScreen.TabRowContent(state, onClickTab).renderTabs()
            }
        }
    }

    /**
     * Draws nothing when rankEntity is null. The rank label comes from text, while its colour
     * comes from rankEntity.rank. In the pinned row the label can therefore read "100+" while the
     * colour still follows the real rank.
     */
    @Composable
    private fun renderTabItem(
        modifier: Modifier = Modifier,
        text: String = "",
        rankEntity: RankEntity?,
        iconRes: Int,
        onClickTab: (RankEntity) -> Unit = {},
    ) {
        if (rankEntity != null) {
            Row(
                modifier = modifier
                    .clickable {
                        onClickTab(rankEntity)
                    },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(
                    modifier = Modifier.size(width = 28.dp, height = 20.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // A text of exactly "0" is shown as "-"; any other text, including "100+", is
                    // shown as given.
                    val rankString: String = if ("0" == text) "-" else text

                    // Ranks 1, 2 and 3 each get their own colour; every other rank, including 0,
                    // gets the translucent grey.
                    val color = if (rankEntity.rank == 1) {
                        Color(0xFFFFB840)
                    } else if (rankEntity.rank == 2) {
                        Color(0xFFA7BEFF)
                    } else if (rankEntity.rank == 3) {
                        Color(0xFFF4B09F)
                    } else {
                        Color(0xFF858693).copy(alpha = 0.6f)
                    }

                    Text(
                        text = rankString,
                        style = TextStyle(
                            color = color,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = AppFonts.dinFontFamily,
                        ),
                    )
                }

                UserHead(
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .size(42.dp)
                        .background(Color(0xFFE5E5E5), RoundedCornerShape(50)),
                    state = rankEntity.headImg,
                )

                // weight(1f) gives the name column all remaining width, so long names are
                // ellipsized while the icon and growth value keep their place at the end.
                Column(
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .weight(1f)
                ) {
                    Text(
                        text = rankEntity.userName,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyle(
                            color = Color(0xFF111520),
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Bold,
                        ),
                    )
                    Spacer(modifier = Modifier.height(3.dp))

                    Row(verticalAlignment = Alignment.CenterVertically) {
                        PrineMex(state = rankEntity.anchorLevel)
                        Spacer(modifier = Modifier.width(4.dp))
                        DrawLevelBadge(state = rankEntity.wealthLevel)
                    }
                }

                Image(
                    painter = painterResource(id = iconRes),
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                )
                Spacer(modifier = Modifier.width(3.dp))

                Text(
                    text = rankEntity.growthValue,
                    style = TextStyle(
                        color = Color(0xFF111520),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = AppFonts.dinFontFamily,
                    ),
                )
            }
        }
    }

    /**
     * The list shows only when neither loading nor error applies. Loading wins only while the list
     * is still empty, so a page with 20 items that is loading more keeps its list. An error shows
     * whenever showError is set, even with items present.
     */
    @Composable
    internal fun renderRankSheet(
        modifier: Modifier = Modifier,
        state: RankPageState,
        onBottomReach: () -> Unit,
        onClickConfirm: (SubScreen) -> Unit = {},
        rankType: RankType = RankType.ANCHOR,
        onClickItem: (RankEntity) -> Unit = {},
    ) {
        // The list state is remembered outside the Crossfade, so the scroll position is kept while
        // the list is briefly swapped for a loading or error screen.
        val listState = rememberLazyListState()
        val subScreen = if (state.isLoading && state.items.isEmpty()) {
            SubScreen.Loading
        } else if (state.showError) {
            SubScreen.NetError
        } else {
            null
        }

        Crossfade(targetState = subScreen, modifier = modifier, label = "") { screen ->
            if (screen != null) {
                updateRankContent(subScreen = screen, onClickConfirm = onClickConfirm)
            } else {
                LazyColumn(
                    state = listState,
                    contentPadding = PaddingValues(bottom = if (state.rankState != null) 68.dp else 0.dp),
                ) {
                    items(state.items) { entity ->
                        renderTabItem(
                            text = entity.rank.toString(),
                            rankEntity = entity,
                            iconRes = R.drawable.icon_diamond_def,
                            onClickTab = onClickItem,
                        )
                    }
                }
                // canScrollForward is false both at the end of the list and when all items fit on
                // screen. A page of three short rows therefore calls onBottomReach as soon as it
                // appears. Because equal values are skipped, it calls again only after the list
                // has become scrollable and reached its end once more.
                LaunchedEffect(listState) {
                    snapshotFlow { listState.canScrollForward }.collect { canScroll ->
                        if (!canScroll) {
                            onBottomReach()
                        }
                    }
                }
            }
        }
    }

    /**
     * The when expressions here have no else, so every SubScreen value must be handled here and in
     * updateRankContent. Loading gets empty texts, and the button still passes subScreen back on
     * click.
     */
    @Composable
    fun renderSubScreen(
        modifier: Modifier = Modifier,
        subScreen: SubScreen,
        onClickConfirm: (SubScreen) -> Unit,
    ) {
        Column(
            modifier = modifier,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            val message = when (subScreen) {
                SubScreen.NetError -> stringResource(id = R.string.net_error)
                SubScreen.Loading -> ""
            }
            Text(
                text = message,
                modifier = Modifier.widthIn(max = 314.dp),
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = TextStyle(
                    color = Color(0xFF858693),
                    fontSize = 14.sp,
                ),
            )
            // The spacing and the 45dp rounded button match the centred error layout drawn by
            // updateRankContent below a 67.5dp top offset.
            Spacer(modifier = Modifier.height(48.5.dp))
            Box(
                modifier = Modifier
                    .height(45.dp)
                    .clip(RoundedCornerShape(27.5.dp))
                    .background(Color(0xFF111520))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(),
                        onClick = { onClickConfirm(subScreen) },
                    )
                    .padding(horizontal = 38.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = if (subScreen == SubScreen.NetError) stringResource(id = R.string.refresh) else "",
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                    ),
                )
            }
        }
    }

    /**
     * Picks the placeholder for a non-null SubScreen. NetError shows the message and refresh
     * button from renderSubScreen, while Loading shows only a loading indicator lower down with no
     * button.
     */
    @Composable
    fun updateRankContent(
        modifier: Modifier = Modifier,
        subScreen: SubScreen,
        onClickConfirm: (SubScreen) -> Unit,
    ) {
        Column(
            modifier = modifier,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            when (subScreen) {
                SubScreen.NetError -> {
                    renderSubScreen(
                        modifier = Modifier.padding(top = 67.5.dp),
                        subScreen = subScreen,
                        onClickConfirm = onClickConfirm,
                    )
                }

                SubScreen.Loading -> {
                    LoadingDialog(modifier = Modifier.padding(top = 98.dp))
                }
            }
        }
    }

}
