/*
 * Renders a three-tab relationship screen: a scrollable tab row above a horizontal pager, where
 * each page lists users from one SubTypeState. showRelationShipPage creates the pager state and
 * hands everything to showRelationPager. That method keeps a saved selected-tab index in step with
 * the pager in both directions and reports each distinct index through onPageChanged. Each page
 * goes through showRelationCard, which maps the sub-state to a loading, error or content screen
 * and calls back when the last row comes into view; showRelationItem draws the rows. Callbacks
 * receive the page's RelationType, so the caller owns all loading and retry, while showCpInfo
 * separately draws a poster of the two partners.
 */
@file:OptIn(com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi::class)

package com.km.core.function.relationship.ui

import android.content.Context
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.km.core.R
import com.km.core.function.relationship.viewmodel.RelationShipViewModel
import com.km.core.model.RelationType
import app.media.ui.throttledClickable
import app.guard.GuardLevelBadge
import app.lorsatra.ScrollableTabState
import app.lorsatra.ScrollableTabRow
import app.lorsatra.rememberScrollableTabState
import app.user.level.DrawLevelBadge
import app.userhead.UserHeadByUrl
import app.userhead.UserHeadBorder
import app.userhead.UserHeadProperties
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.ui.state.LoadingStateContainer
import app.ui.state.ScreenState
import theme.AppTheme

/**
 * Stateless holder of composables; all screen data arrives as parameters and all changes leave
 * through callbacks.
 */
object RelationShipContent {

    /**
     * Order matters: the index of each entry is the pager page and tab index, and the pager's when
     * maps 0, 1 and 2 to CP, BROTHER and SISTER, so a fourth entry would add a tab whose page
     * renders nothing.
     */
    val tabNames = listOf(
        R.string.relationship_cp,
        R.string.relationship_bro,
        R.string.relationship_sis
    )

    // 加持样式：选中和未选中状态有明显区分
    private val selectedTabStyle: TextStyle = TextStyle(
        color = Color(0xFF111520),
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold // 加粗以加持
    )

    /**
     * Same colour and size as the selected style but at 60% alpha and normal weight, so switching
     * tabs changes only emphasis, not layout width from font size.
     */
    private val unselectedTabStyle: TextStyle =
        TextStyle(color = Color(0xFF111520).copy(alpha = 0.6f), fontSize = 14.sp)

    /**
     * Entry point: creates the pager state, gives the content a white full-size background and
     * forwards every callback unchanged.
     */
    @Composable
    fun showRelationShipPage(
        modifier: Modifier = Modifier,
        cpState: RelationShipViewModel.SubTypeState,
        brotherState: RelationShipViewModel.SubTypeState,
        sisterState: RelationShipViewModel.SubTypeState,
        onBottomReached: (RelationType) -> Unit = {},
        onTryAgain: (RelationType) -> Unit = {},
        onPageChanged: (Int) -> Unit = {},
        onItemClick: (RelationShipViewModel.OnLineListState) -> Unit = {},
        onRelationShipEndReach: (RelationType) -> Unit = {},
        onBack: () -> Unit = {}
    ) {
        // Page count is read through a lambda, so it always equals the number of tab names; the
        // pager's own state is saveable, like selectedTabIndex below.
        val pagerState = rememberPagerState(
            pageCount = { tabNames.size }
        )

        showRelationPager(
            modifier = modifier
                .background(Color.White)
                .fillMaxSize(),
            pagerState = pagerState,
            cpState = cpState,
            brotherState = brotherState,
            sisterState = sisterState,

            //cp在线列表滑动到底部回调
            onBottomReached = onBottomReached,

            //cp在线列表榜单滑动到底部回调
            onRelationShipEndReach = onRelationShipEndReach,

            //失败后重试点击回调
            onTryAgain = onTryAgain,

            //切换关系界面
            onPageChanged = onPageChanged,

            //点击进入用户关系主页
            onItemClick = onItemClick,

            onBack = onBack
        )
    }

    /**
     * Takes the pager state from the caller so the same pager can be driven from outside; the
     * three LaunchedEffects below start once and live as long as this Column is composed.
     */
    @Composable
    fun showRelationPager(
        modifier: Modifier = Modifier,
        pagerState: PagerState,
        cpState: RelationShipViewModel.SubTypeState,
        brotherState: RelationShipViewModel.SubTypeState,
        sisterState: RelationShipViewModel.SubTypeState,
        onBottomReached: (RelationType) -> Unit,
        onRelationShipEndReach: (RelationType) -> Unit,
        onTryAgain: (RelationType) -> Unit,
        onPageChanged: (Int) -> Unit,
        onItemClick: (RelationShipViewModel.OnLineListState) -> Unit = {},
        onBack: () -> Unit = {}

        ) {
        // Scope tied to this composition; the tab-click animation runs in it and is cancelled if
        // the pager leaves the screen.
        val scope = rememberCoroutineScope()
        val tabState = rememberScrollableTabState()
        val context: Context = LocalContext.current

        Column(modifier = modifier.fillMaxSize()) {
            // Single source for the highlighted tab, kept across configuration changes; both the
            // pager listener and tab clicks write it, and the third effect reads it.
            val selectedTabIndex = rememberSaveable { mutableIntStateOf(0) }
            // True only while the user's finger is dragging the pager, not during programmatic or
            // fling animation.
            val isDragged by pagerState.interactionSource.collectIsDraggedAsState()
            // Set when a tab is tapped and cleared only by the next user drag, so it stays set
            // after the animation ends until the user swipes.
            val autoScrollFlag = remember { mutableStateOf(false) }

            // 同步Tab和Pager
            LaunchedEffect(Unit) {
                // snapshotFlow emits only when currentPage changes, so this runs once per page
                // reached, including intermediate pages during an animated jump from tab 0 to tab
                // 2.
                snapshotFlow { pagerState.currentPage }
                    .collect { page ->
                        if (!autoScrollFlag.value) {
                            // Skipped while the flag is set; otherwise an animated jump 0→2 would
                            // briefly write 1 and flick the highlight back to the middle tab.
                            selectedTabIndex.intValue = page
                        }
                    }
            }

            // 重置自动滚动标志
            LaunchedEffect(Unit) {
                // Reading the delegated isDragged inside snapshotFlow still observes the
                // underlying State, so each drag start and end is seen.
                snapshotFlow { isDragged }
                    .collect { dragged ->
                        if (dragged) {
                            // A user swipe means the pager again drives the tab, so pager page
                            // changes are allowed to update selectedTabIndex.
                            autoScrollFlag.value = false
                        }
                    }
            }

            // 选中的Tab变化后同步Tab栏并通知页面切换
            LaunchedEffect(Unit) {
                // The first emission is the initial value, so onPageChanged(0) fires once on first
                // composition; later emissions come only for a different index.
                snapshotFlow { selectedTabIndex.intValue }
                    .collect { index ->
                        tabState.scrollToTab(index)
                        // Called after the tab row has scrolled, once per distinct index, whether
                        // the change came from a tap or a swipe.
                        onPageChanged(index)
                    }
            }

            // Row that vertically centres the tab strip.
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A tap updates the index first so the highlight moves at once, then sets the flag
                // before the pager starts animating through pages.
                showTabRow(
                    state = tabState,
                    onClickTab = { index ->
                        // 立即更新Tab的视觉状态（提升响应速度）
                        selectedTabIndex.intValue = index  // 直接更新State,触发recompose
                        autoScrollFlag.value = true

                        scope.launch {
                            // Suspends until the animation ends; the intermediate currentPage
                            // values it produces are ignored because the flag is already set.
                            pagerState.animateScrollToPage(index)
                        }
                    }
                )
            }

            // 2. ViewPager 内容区域
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
                flingBehavior = PagerDefaults.flingBehavior(
                    state = pagerState,
                    snapAnimationSpec = spring(stiffness = 400f, visibilityThreshold = 20f),
                    snapPositionalThreshold = 0.2f
                ),
                key = { it }
            ) { page ->
                when (page) {

                    // Each page binds one sub-state and tags its callbacks with a fixed
                    // RelationType, so callers never receive a raw page index from the list.
                    0 -> {
                        showRelationCard(
                            state = cpState,
                            onBottomReach = {
                                onBottomReached(RelationType.CP)
                            },
                            onTryAgain = { onTryAgain(RelationType.CP) },
                            onItemClick = onItemClick
                        )
                    }

                    // Same wiring as page 0, with brotherState and BROTHER.
                    1 -> {
                        showRelationCard(
                            state = brotherState,
                            onBottomReach = {
                                onBottomReached(RelationType.BROTHER)
                            },
                            onTryAgain = { onTryAgain(RelationType.BROTHER) },
                            onItemClick = onItemClick
                        )
                    }

                    // Same wiring as page 0, with sisterState and SISTER.
                    2 -> {
                        showRelationCard(
                            state = sisterState,
                            onBottomReach = {
                                onBottomReached(RelationType.SISTER)
                            },
                            onTryAgain = { onTryAgain(RelationType.SISTER) },
                            onItemClick = onItemClick
                        )
                    }

                }
            }
        }

    }

    // ====================== 显示Tab主栏 ======================
    @Composable
    private fun showTabRow(
        modifier: Modifier = Modifier,
        state: ScrollableTabState,
        onClickTab: (Int) -> Unit
    ) {
        // Full-width box that centres the bordered tab strip.
        Box(
            modifier = modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // No indicator is drawn; the selected tab shows only through its text style, which is
            // chosen from the tab state's selectedTabIndex rather than the local index, so the
            // highlight follows whatever scrollToTab leaves in tabState.
            ScrollableTabRow.ScrollableTabRow(
                modifier = Modifier.border(
                    width = 1.dp,
                    color = colorResource(R.color.color_f5f5f5),
                    shape = RoundedCornerShape(15.dp)
                ),
                state = state,
                indicator = {},
                tabs = {
                    tabNames.forEachIndexed { index, resId ->
                        Text(
                            text = stringResource(resId),
                            modifier = Modifier.clickable { onClickTab(index) },
                            style = if (index == state.selectedTabIndex) selectedTabStyle else unselectedTabStyle
                        )
                    }
                }
            )
        }
    }

    // ====================== 显示关系榜单 ======================
    @Composable
    private fun showRelationCard(
        modifier: Modifier = Modifier,
        state: RelationShipViewModel.SubTypeState,
        onBottomReach: () -> Unit,
        onTryAgain: () -> Unit = {},
        onItemClick: (RelationShipViewModel.OnLineListState) -> Unit = {},
    ) {
        // 直接使用传入的 cpState + remember 缓存 ScreenState,过滤掉重复的loading状态
        val currentScreenState = remember {
            // Starts as ContentState and is overwritten on every composition below, so the initial
            // value is never what gets shown.
            mutableStateOf<ScreenState>(ScreenState.ContentState)
        }

        // Picks one of three screens; the first branch wins, so loading takes priority over error.
        val _state: ScreenState

        // A spinner replaces the list only when there is nothing to show; refreshing with rows
        // already loaded keeps ContentState and leaves the list on screen.
        if (state.isRefreshing() && state.onLineList.isEmpty()) {
            // Example: refreshing with 0 rows gives LoadingState; refreshing with 12 rows falls
            // through to the later branches.
            _state = ScreenState.LoadingState
        } else if (state.isLoadingFirst()) {
            // Per the existing method name, ErrorState is chosen whenever isLoadingFirst() is true
            // and the loading branch did not match; LoadingStateContainer then offers onRetry.
            _state = ScreenState.ErrorState
        } else {
            // All other cases show the list, including an empty list that is not refreshing.
            _state = ScreenState.ContentState
        }

        // 更新 remember 缓存的值，触发重组
        currentScreenState.value = _state

        // Rebuilt when a different state instance arrives, so the count reflects the current list;
        // shouldLoadMore below is keyed on this object.
        val totalItemCnt = remember(state) { derivedStateOf { state.onLineList.size } }

        // ListState 滚动事件监听,实现滑动到底部检测逻辑
        val listState = rememberLazyListState()

        // ====================== 渲染 ======================
        LoadingStateContainer(
            modifier = modifier,
            state = currentScreenState.value,
            onRetry = { onTryAgain() },
            content = {
                // ====================== 滑动到底部监听 ======================
                // 1. 使用 derivedStateOf 避免频繁重组
                val shouldLoadMore = remember(totalItemCnt) {
                    // Recomputed only when the visible items or the count change, and its readers
                    // update only when the Boolean result flips.
                    derivedStateOf {
                        // An empty or not-yet-laid-out list has no visible items, so no load-more
                        // fires before the first rows appear.
                        val lastVisibleItem = listState.layoutInfo.visibleItemsInfo.lastOrNull()
                        // Without visible items the result is false, which also covers an empty
                        // list.
                        if (lastVisibleItem == null)
                            return@derivedStateOf false

                        // 当最后一项可见
                        (lastVisibleItem.index == totalItemCnt.value - 1)

                    }
                }

                // 2. 防抖：避免快速滑动时多次触发
                LaunchedEffect(shouldLoadMore.value) {
                    // The effect restarts on each change of the value: with 20 rows, showing index
                    // 19 makes it true and the call follows after 100 ms, but if the user scrolls
                    // away sooner the effect is cancelled and nothing fires.
                    if (shouldLoadMore.value) {
                        // Once new rows append (count 20→30) index 19 is no longer last, the value
                        // turns false, and reaching index 29 triggers the next call.
                        delay(100) // 100ms防抖
                        onBottomReach()  // 触发加载更多回调
                    }
                }

                LazyColumn(
                    state = listState,
                    modifier = Modifier.fillMaxSize()
                ) {
                    // Rows have no explicit key, so they are tracked by position in onLineList.
                    items(items = state.onLineList) { item ->
                        showRelationItem(
                            item = item,
                            onClick = onItemClick
                        )
                    }
                }
            }
        )

    }

    // ====================== 显示头像以及个人信息 ======================
    @Composable
    private fun showRelationItem(
        modifier: Modifier = Modifier,
        item: RelationShipViewModel.OnLineListState?,
        onClick: (RelationShipViewModel.OnLineListState) -> Unit = {}
    ) {
        // A null entry renders nothing, so it takes no space in the list.
        if (item != null) {
            // The row itself is not clickable; only the button at its end triggers onClick.
            Row(
                modifier = modifier,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // RoundedCornerShape(50) is a 50% corner, so the grey placeholder behind the
                // avatar is a circle.
                Box(modifier = Modifier.size(45.dp)) {
                    UserHeadByUrl(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color(0xFFE5E5E5), RoundedCornerShape(50)),
                        url = item.headState.img
                    )
                }

                // The weight lets the name column take all width left by the avatar and button, so
                // long nicknames are cut with an ellipsis instead of pushing the button off.
                Column(
                    modifier = Modifier
                        .padding(start = 12.dp)
                        .weight(1f)
                ) {
                    // Single bold line; the overflow setting only applies because maxLines is 1.
                    Text(
                        text = item.nick,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyle(
                            color = Color(0xFF111520),
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Bold
                        )
                    )
                    // Gap between the nickname and the badge row.
                    Spacer(modifier = Modifier.height(5.dp))
                    // User-level badge followed by guard-level badge, 4 dp apart.
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Renders the badge from the item's level state.
                        DrawLevelBadge(state = item.userLevelState)
                        Spacer(modifier = Modifier.width(4.dp))
                        // Renders the guard badge from the item's guard state.
                        GuardLevelBadge(state = item.guardLevelState)
                    }
                }

                // Pill button at least 60 dp wide and 28 dp high; the 27.5 dp corner exceeds half
                // the height, so Compose clamps it and the ends stay fully round.
                Box(
                    modifier = Modifier
                        .wrapContentWidth()
                        .widthIn(min = 60.dp)
                        .height(28.dp)
                        .clip(RoundedCornerShape(27.5.dp))
                        .background(AppTheme.colors.primary)
                        .padding(horizontal = 10.dp)
                        .throttledClickable(onClick = { onClick(item) }),
                    contentAlignment = Alignment.Center
                ) {
                    // The style is supplied through LocalTextStyle, so the label below takes white
                    // bold text without setting it directly.
                    CompositionLocalProvider(
                        LocalTextStyle provides TextStyle(
                            color = Color.White,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Bold
                        )
                    ) {
                        // Fixed label; the throttled click above passes the whole item to onClick.
                        Text(text = "查看")
                    }
                }
            }
        }
    }

    // ====================== 显示CP信息 ======================
    @Composable
    fun showCpInfo(
        modifier: Modifier = Modifier,
        cpState: RelationShipViewModel.SubTypeState
    ) {
        // CP Info 区域（显示CP海报用户信息）
        Box(
            modifier = modifier
                .padding(horizontal = 15.dp)
                .fillMaxWidth()
                .aspectRatio(0.98571426f),
            contentAlignment = Alignment.TopCenter
        ) {
            // FillBounds stretches the background image to the box's fixed aspect ratio, so it may
            // be distorted rather than cropped.
            Image(
                painter = painterResource(R.drawable.common_icon_cpbj),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )
            // Avatars and names start 100 dp below the top of the poster.
            Column(
                modifier = Modifier.padding(top = 100.dp),
                horizontalAlignment = Alignment.CenterHorizontally,

                ) {
                // The two avatars overlap: the first spans 0–110 dp, the second starts at 85 dp
                // and is drawn on top, overlapping the first by 25 dp.
                Box {
                    // Current user's avatar; any null along the cpInfo chain passes a null URL.
                    UserHeadByUrl(
                        Modifier.size(110.dp),
                        UserHeadProperties(border = UserHeadBorder(3.dp, Color.White, CircleShape)),
                        cpState.loadState.cpInfo?.self?.headImg
                    )
                    // Partner's avatar, read from info.user, with the same white circular border.
                    UserHeadByUrl(
                        Modifier
                            .padding(start = 85.dp)
                            .size(110.dp),
                        UserHeadProperties(border = UserHeadBorder(3.dp, Color.White, CircleShape)),
                        cpState.loadState.cpInfo?.info?.user?.headImg
                    )
                }
                // Row holding the joined nickname text.
                Row {
                    // Missing names become empty strings, so with no partner the text reads as the
                    // own nickname followed by the tab-separated ampersand.
                    val selfNick = cpState.loadState.cpInfo?.self?.nick ?: ""
                    val cpNick = cpState.loadState.cpInfo?.info?.user?.nick
                    // Names are joined with tab characters around the ampersand and shown at 60%
                    // of the theme's primary text colour.
                    Text(
                        text = selfNick + "\t&\t" + (cpNick ?: ""),
                        modifier = Modifier.padding(top = 10.dp),
                        color = AppTheme.colors.textPrimary.copy(alpha = 0.6f),
                        fontSize = 13.sp
                    )
                }
            }
        }
    }


}
