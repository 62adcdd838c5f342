/*
 * Shows a ranking of users as three period tabs above a horizontal pager, where each page holds a
 * paged list for one period of a RankTypeState. renderLivePages picks the day, week or month
 * RankPageState for each page. renderPageList then crossfades between a loading or network-failure
 * sub screen, an empty hint, or a LazyColumn of renderUserItem rows. The tab row and the pager
 * stay in step through selectedTabIndex and autoScrollFlag: a tab tap sets the flag and animates
 * the pager, and a user drag clears it so the current page drives the tab again. Load-more
 * requests leave through onPageScroll, and retries from the failure screen leave through
 * onPageSelected.
 */
package com.km.live.ui.live

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.spring
import androidx.compose.foundation.ExperimentalFoundationApi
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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.km.core.R as CoreR
import com.km.live.R
import app.hint.EmptyHint
import app.loadstate.EndOfListFooter
import com.km.live.ui.live.RankListViewModel.RankListState
import com.km.live.ui.live.RankListViewModel.RankLoadState
import com.km.live.ui.live.RankListViewModel.RankPageState
import com.km.live.ui.live.RankListViewModel.RankPeriod
import com.km.live.ui.live.RankListViewModel.RankType
import com.km.live.ui.live.RankListViewModel.RankTypeState
import app.media.ui.dinFontFamily
import kotlinx.coroutines.launch
import app.user.level.DrawLevelBadge
import livestatus.LiveStatusIcon
import app.loadstate.LoadingIndicator

/**
 * Holds only stateless composables plus the two tab text styles below, so every piece of state
 * comes from the caller or from remember inside each function.
 */
object LivePagerScreen {
    /**
     * Applied to the tab whose index equals selectedTabIndex.
     */
    private val selectedTextStyle =
        TextStyle(
            fontWeight = FontWeight.Medium,
            fontSize = 14.sp,
            color = Color(0xFF111520),
        )

    /**
     * Same colour as the selected style at 60% alpha with normal weight, so only the selected tab
     * reads as bold and dark.
     */
    private val unselectedTextStyle =
        TextStyle(
            color = Color(0xFF111520).copy(alpha = 0.6f),
            fontSize = 14.sp,
        )

    /**
     * Picks one of three bodies for a single period's list: a sub screen (loading or network
     * failure), an empty hint, or the ranked list with footers. Paging and retry are not handled
     * here; they are reported back through onBottomReach and onSubScreenClick.
     */
    @Composable
    private fun renderPageList(
        modifier: Modifier = Modifier,
        state: RankPageState,
        onBottomReach: () -> Unit,
        onSubScreenClick: (RankLoadState) -> Unit = {},
        periodType: RankType = RankType.ANCHOR,
        onUserClick: (RankListState) -> Unit = {},
    ) {
        // Remembered outside the Crossfade content, so the list keeps its scroll position while a
        // sub screen is shown, as long as this function stays in composition.
        val lazyListState = rememberLazyListState()
        // Loading wins only when nothing is loaded yet. For example, isLoading=true with 0 items
        // shows Loading, but isLoading=true with 20 items falls through to the network check. A
        // true showNetworkError then replaces the list even when items exist, and null means show
        // list content.
        Crossfade(
            targetState = if (state.isLoading && state.items.isEmpty()) {
                RankLoadState.Loading
            } else if (state.showNetworkError) {
                RankLoadState.NetworkFailure
            } else {
                null
            },
            modifier = modifier,
            label = "",
        ) { subScreen ->
            if (subScreen == null) {
                // showEmpty is only consulted when no sub screen applies, so the loading and
                // failure states always take priority over the empty hint.
                if (state.showEmpty) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState()),
                        contentAlignment = Alignment.TopCenter,
                    ) {
                        EmptyHint.EmptyHint(modifier = Modifier.padding(top = 70.dp))
                    }
                } else {
                    // Keyed on state, so a new RankPageState instance rebuilds the derived size
                    // instead of reading the old list.
                    val lazyListSize by remember(state) {
                        derivedStateOf { state.items.size }
                    }
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(top = 7.dp),
                        state = lazyListState,
                        contentPadding = PaddingValues(bottom = 40.dp),
                        verticalArrangement = Arrangement.spacedBy(0.dp),
                    ) {
                        val items = state.items
                        itemsIndexed(items) { index, item ->
                            // Request the next page once the last item has been composed
                            LaunchedEffect(lazyListSize) {
                                if (index == lazyListSize - 1) {
                                    onBottomReach()
                                }
                            }
                            // padding comes before clickable, so the 8dp and 23dp side insets are
                            // outside the tap area and the ripple. Every row is a fixed 68dp tall.
                            renderUserItem(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(68.dp)
                                    .padding(start = 8.dp, end = 23.dp)
                                    .clickable {
                                        onUserClick(item)
                                    },
                                user = item,
                                scoreIconRes = R.drawable.icon_diamond_def,
                            )
                        }
                        // Footer items are appended after the ranked rows, so they appear only
                        // when the user scrolls to the end.
                        if (state.isLoadingMore()) {
                            item { LoadingIndicator() }
                        }
                        if (!state.hasMore) {
                            item { EndOfListFooter() }
                        }
                    }
                }
            } else {
                // The sub screen is made vertically scrollable and fills the page, like the empty
                // hint.
                renderSubScreenBody(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState()),
                    subScreen = subScreen,
                    onClickConfirm = onSubScreenClick,
                )
            }
        }
    }

    /**
     * The message and the reload label are only filled in for NetworkFailure; any other state gets
     * empty text while the button is still drawn. Tapping the button returns the same subScreen
     * value to onClickConfirm.
     */
    @Composable
    fun renderSubScreen(
        modifier: Modifier = Modifier,
        subScreen: RankLoadState,
        onClickConfirm: (RankLoadState) -> Unit,
    ) {
        Column(
            modifier = modifier,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = if (subScreen == RankLoadState.NetworkFailure) stringResource(R.string.net_error) else "",
                modifier = Modifier.widthIn(max = 314.dp),
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = TextStyle(
                    color = Color(0xFF858693),
                    fontSize = 14.sp,
                ),
            )
            // In the button below, clip comes before background and clickable, so both the fill
            // and the ripple follow the rounded shape. The padding comes last, so the 38dp sides
            // are part of the tap area.
            Spacer(modifier = Modifier.height(48.5.dp))

            // 重新加载按钮
            Box(
                modifier = Modifier
                    .height(45.dp)
                    .clip(RoundedCornerShape(27.5.dp))
                    .background(color = Color(0xFF111520))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(),
                    ) { onClickConfirm(subScreen) }
                    .padding(horizontal = 38.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = if (subScreen == RankLoadState.NetworkFailure) stringResource(R.string.refresh) else "",
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                    ),
                )
            }
        }
    }

    /**
     * Maps each RankLoadState to its own body. NetworkFailure gets the message and retry button,
     * offset 67.5dp from the top; Loading gets a spinner offset 98dp from the top.
     */
    @Composable
    fun renderSubScreenBody(
        modifier: Modifier = Modifier,
        subScreen: RankLoadState,
        onClickConfirm: (RankLoadState) -> Unit,
    ) {
        Column(
            modifier = modifier,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            when (subScreen) {
                RankLoadState.NetworkFailure -> {
                    LivePagerScreen.renderSubScreen(
                        modifier = Modifier.padding(top = 67.5.dp),
                        subScreen = subScreen,
                        onClickConfirm = onClickConfirm,
                    )
                }

                RankLoadState.Loading -> {
                    LoadingIndicator(
                        modifier = Modifier.padding(top = 98.dp)
                    )
                }
            }
        }
    }

    /**
     * Page indices 0, 1 and 2 map to day, week and month. Any other page, whether composed or
     * current during a retry, throws through error(), so the caller's pagerState must not have
     * more than three pages.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun renderLivePages(
        modifier: Modifier = Modifier,
        pageState: RankTypeState,
        pagerState: PagerState,
        onPageScroll: (RankType, RankPeriod) -> Unit = { _, _ -> },
        onUserClickEvent: (RankListState) -> Unit = {},
        onPageSelected: (RankType, RankPeriod) -> Unit = { _, _ -> }
    ) {
        val coroutineScope = rememberCoroutineScope()
        // Saved across configuration changes and starts at 0. The first collection of the page
        // flow below then aligns it with pagerState.currentPage, since autoScrollFlag starts
        // false.
        var selectedTabIndex by rememberSaveable { mutableIntStateOf(0) }

        val isDragged by pagerState.interactionSource.collectIsDraggedAsState()

        // True from a tab tap until the next user drag. While it is set, page changes during the
        // animated scroll do not overwrite the tab the user picked. For example, going from tab 0
        // to tab 2 does not briefly highlight tab 1.
        val autoScrollFlag = remember {
            mutableStateOf(false)
        }

        LaunchedEffect(Unit) {
            // Emits whenever the flag or the current page changes. The tab follows the page only
            // while the flag is false, and a drag that clears the flag re-emits the pair, which
            // resyncs the tab at once.
            snapshotFlow {
                Pair(
                    autoScrollFlag.value, pagerState.currentPage
                )
            }.collect {
                if (!it.first) {
                    selectedTabIndex = it.second
                }
            }
        }

        LaunchedEffect(Unit) {
            // Reading the delegated isDragged inside snapshotFlow tracks it as snapshot state.
            // Only the start of a drag matters here, so the flag is never set back to true from
            // this flow.
            snapshotFlow() {
                isDragged
            }.collect {
                if (it) {
                    autoScrollFlag.value = false
                }
            }
        }

        Column(
            modifier = modifier
                .fillMaxSize()
        ) {
            Row(
                modifier = Modifier.padding(start = 15.dp, top = 16.dp, end = 15.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A tab's index in rankPeriodTitles is used directly as the page to scroll to, so
                // its order must match the day, week, month page mapping.
                VideoLiveRankScreen.rankPeriodTitles.forEachIndexed { index, title ->
                    val style = if (selectedTabIndex == index) selectedTextStyle else unselectedTextStyle
                    Text(
                        text = stringResource(title),
                        modifier = Modifier
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                            ) {
                                // The flag and tab index are set before animateScrollToPage
                                // suspends, so the page collector already skips the intermediate
                                // pages.
                                coroutineScope.launch {
                                    autoScrollFlag.value = true
                                    selectedTabIndex = index
                                    pagerState.animateScrollToPage(index)
                                }
                            }
                            .background(
                                color = if (selectedTabIndex == index) Color(0xFF8E8593).copy(
                                    alpha = 0.1f
                                ) else Color.Transparent,
                                shape = RoundedCornerShape(14.dp),
                            )
                            .padding(
                                horizontal = 17.dp,
                                vertical = 5.dp
                            ),
                        style = style,
                    )

                }
            }

            // With snapPositionalThreshold 0.2f, a drag past 20% of the page width settles on the
            // next page. The settle uses a spring with stiffness 400, and each page is keyed by
            // its index.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxSize(),
                flingBehavior = PagerDefaults.flingBehavior(
                    state = pagerState,
                    snapAnimationSpec = spring(stiffness = 400f, visibilityThreshold = 20f),
                    snapPositionalThreshold = 0.2f,
                ),
                key = {
                    it
                }
            ) { page ->
                val selectedState = when (page) {
                    // The same index-to-period mapping is repeated in both callbacks below; the
                    // three copies must stay in the same order.
                    0 -> pageState.dayState
                    1 -> pageState.weekState
                    2 -> pageState.monthState
                    else -> error("没有这个Tab")
                }
                // The modifier passed here is empty, so each page list sizes itself with its own
                // fillMaxSize.
                renderPageList(
                    modifier = Modifier,
                    state = selectedState,
                    onBottomReach = {
                        val period = when (page) {
                            // Uses this lambda's own page rather than pagerState.currentPage. A
                            // neighbouring page composed during a swipe therefore reports its own
                            // period.
                            0 -> {
                                RankPeriod.DAY
                            }

                            1 -> {
                                RankPeriod.WEEK
                            }

                            2 -> {
                                RankPeriod.MONTH
                            }

                            else -> error("没有这个Tab")
                        }
                        onPageScroll(pageState.type, period)
                    },
                    onSubScreenClick = {
                        if (it == RankLoadState.NetworkFailure) {
                            // The retry period is taken from pagerState.currentPage, not from the
                            // page whose button was tapped. This is the visible page in the usual
                            // case.
                            val period = when (pagerState.currentPage) {
                                0 -> {
                                    RankPeriod.DAY
                                }

                                1 -> {
                                    RankPeriod.WEEK
                                }

                                2 -> {
                                    RankPeriod.MONTH
                                }

                                else -> error("没有这个Tab")
                            }

                            // Only reached for NetworkFailure; tapping while the Loading state is
                            // shown reports nothing.
                            onPageSelected(pageState.type, period)
                        }
                    },
                    periodType = pageState.type,
                    onUserClick = onUserClickEvent
                )
            }
        }
    }

    /**
     * Lays out one ranked row from left to right: the rank number, the avatar with an optional
     * live overlay, the weighted name and room column, then the score icon and count.
     */
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    private fun renderUserItem(
        modifier: Modifier = Modifier,

        user: RankListState,
        scoreIconRes: Int,
    ) {
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier.size(28.dp, 20.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = user.rank.toString(),
                    style = TextStyle(
                        color = when (user.rank) {
                            1 -> Color(0xFFFFB840)
                            2 -> Color(0xFFA7BEFF)
                            3 -> Color(0xFFF4B09F)
                            else -> Color(0xFF858693).copy(alpha = 0.6f)
                        },
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Black,
                        fontFamily = dinFontFamily,
                    ),
                )
            }
            Spacer(modifier = Modifier.width(4.dp))
            Box {
                // The same default avatar drawable is shown both while loading and when the load
                // fails. The image is cropped into a 48dp circle.
                GlideImage(
                    model = user.avatar,
                    contentDescription = null,
                    modifier = Modifier
                        .size(48.dp)
                        .clip(CircleShape),
                    contentScale = ContentScale.Crop,
                    loading = placeholder(R.drawable.login_ic_hp_nor),
                    failure = placeholder(R.drawable.login_ic_hp_nor),
                )
                // isLive is nullable, so null counts as not live. The overlay also stays hidden
                // when liveStatus is 0, and matchParentSize lays it exactly over the avatar
                // bounds.
                if (user.isLive == true && user.liveStatus != 0) {
                    LiveStatusIcon.Content(modifier = Modifier.matchParentSize())
                }
            }
            // weight(1f) takes all width left after the fixed-size parts, which keeps the score
            // pinned to the end. Long names and room names ellipsize instead of pushing it out.
            Column(
                modifier = Modifier
                    .padding(start = 10.dp)
                    .weight(1f),
            ) {
                Text(
                    text = user.nick,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        color = Color(0xFF111520),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                    ),
                )

                Spacer(modifier = Modifier.height(3.dp))

                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The badge sits in an 18dp pill with a light grey background, drawn whatever
                    // the contents of userLevelState.
                    DrawLevelBadge(
                        modifier = Modifier
                            .size(18.dp)
                            .background(Color(0xFFE5E5E5), RoundedCornerShape(50)),
                        state = user.userLevelState,
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = user.roomName,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyle(
                            color = colorResource(CoreR.color.color_999999),
                            fontSize = 12.sp,
                        ),
                    )
                }
            }
            Image(
                painter = painterResource(scoreIconRes),
                contentDescription = null,
                modifier = Modifier.size(14.dp),
            )
            Spacer(modifier = Modifier.width(3.dp))
            // rainbowCount is shown exactly as given, with no number formatting applied here.
            Text(
                text = user.rainbowCount,
                style = TextStyle(
                    color = Color(0xFF111520),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Black,
                    fontFamily = dinFontFamily,
                ),
            )
        }
    }
}
