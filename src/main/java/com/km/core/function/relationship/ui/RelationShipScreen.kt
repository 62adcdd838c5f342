/*
 * Renders a three-page relationship ranking screen: a scrollable tab row over a horizontal pager
 * whose pages show CP, brother and sister rank lists. renderTabs creates the pager state and
 * passes everything to renderPager. renderPager keeps the selected tab index, the pager's current
 * page and the tab row in step through three snapshot-flow effects. Each page calls
 * renderRelationContent, which picks a loading, error or content view from that page's
 * SubTypeState, lists entries with renderRankItem and reports when the last row becomes visible.
 * List data and loading decisions come from the caller through the SubTypeState values and
 * callbacks; this object holds only UI state.
 */
@file:OptIn(com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi::class)

package com.km.core.function.relationship.ui

import order.UserProfile
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import app.media.ui.throttledClickable
import com.km.core.R
import com.km.core.function.relationship.viewmodel.RelationShipViewModel
import com.km.core.model.RelationRankUiBean
import com.km.core.model.RelationType
import app.userhead.UserHeadByUrl
import app.userhead.UserHeadBorder
import app.userhead.UserHeadProperties
import kotlinx.coroutines.launch
import app.lorsatra.ScrollableTabState
import app.lorsatra.ScrollableTabRow
import app.lorsatra.rememberScrollableTabState
import app.ui.state.LoadingStateContainer
import app.ui.state.ScreenState
import theme.AppTheme

object RelationShipScreen {

    /**
     * The order sets the page order: index 0 is CP, 1 brother and 2 sister, matching the when in
     * renderPager. Its size is also the pager's page count.
     */
    val tabTitleIds = listOf(
        R.string.relationship_cp,
        R.string.relationship_bro,
        R.string.relationship_sis,
    )

    @Composable
    fun renderTabs(
        modifier: Modifier = Modifier,
        cpState: RelationShipViewModel.SubTypeState,
        brotherState: RelationShipViewModel.SubTypeState,
        sisterState: RelationShipViewModel.SubTypeState,
        onTabChange: (RelationType) -> Unit = { },
        onBrotherChange: (RelationType) -> Unit = { },
        onPageChanged: (Int) -> Unit = { },
        onUserSelect: (UserProfile) -> Unit = { },
    ) {
        // The page count is read from tabTitleIds, so adding a title adds a page; every page past
        // index 1 renders the sister state.
        val pagerState = rememberPagerState { tabTitleIds.size }

        // onTabChange is passed on as the bottom-reached callback and onBrotherChange as the retry
        // callback, so callers get both as events keyed by the RelationType of the page that
        // raised them.
        renderPager(
            modifier = modifier.background(Color.White).fillMaxSize(),
            pagerState = pagerState,
            cpState = cpState,
            brotherState = brotherState,
            sisterState = sisterState,
            onBottomReached = onTabChange,
            onTryAgain = onBrotherChange,
            onPageChanged = onPageChanged,
            onUserSelect = onUserSelect
        )
    }

    @Composable
    fun renderPager(
        modifier: Modifier = Modifier,
        pagerState: PagerState,
        cpState: RelationShipViewModel.SubTypeState,
        brotherState: RelationShipViewModel.SubTypeState,
        sisterState: RelationShipViewModel.SubTypeState,
        onBottomReached: (RelationType) -> Unit,
        onTryAgain: (RelationType) -> Unit,
        onPageChanged: (Int) -> Unit,
        onUserSelect: (UserProfile) -> Unit = { },
    ) {
        val scope = rememberCoroutineScope()
        val tabState = rememberScrollableTabState()

        Column(modifier = modifier.fillMaxSize()) {
            // rememberSaveable keeps the chosen tab across configuration changes; this one value
            // drives both the tab row scroll and onPageChanged.
            var selectedTabIndex by rememberSaveable { mutableIntStateOf(0) }
            val isDragged by pagerState.interactionSource.collectIsDraggedAsState()
            // Set while the pager scrolls to a clicked tab, so that intermediate pages are not selected
            var autoScrollFlag by remember { mutableStateOf(false) }

            // Follows the pager. A swipe updates selectedTabIndex page by page, but during a
            // tab-click animation the pages passed on the way are ignored, and the flag is cleared
            // once the target page becomes current. Example: clicking tab 2 from page 0 passes
            // page 1 without selecting it.
            LaunchedEffect(Unit) {
                snapshotFlow { pagerState.currentPage }.collect { page ->
                    if (!autoScrollFlag) {
                        selectedTabIndex = page
                    } else if (page == selectedTabIndex) {
                        autoScrollFlag = false
                    }
                }
            }
            LaunchedEffect(Unit) {
                // A user drag during a click animation gives control back to the pager, so the
                // page the drag settles on is selected even if it is not the clicked one.
                snapshotFlow { isDragged }.collect { dragged ->
                    if (dragged) {
                        autoScrollFlag = false
                    }
                }
            }
            // snapshotFlow emits the starting value, so onPageChanged runs once on entry with 0 or
            // the restored index. After that it runs only when the index actually changes, so
            // clicking the already selected tab does not call it again.
            LaunchedEffect(Unit) {
                snapshotFlow { selectedTabIndex }.collect { index ->
                    tabState.scrollToTab(index)
                    onPageChanged(index)
                }
            }

            Row(verticalAlignment = Alignment.CenterVertically) {
                // The index is set before the flag and the animation, so the tab row moves at once
                // while the pager catches up.
                renderTabRow(
                    state = tabState,
                    onClickTab = { index ->
                        selectedTabIndex = index
                        autoScrollFlag = true
                        scope.launch { pagerState.animateScrollToPage(index) }
                    }
                )
            }
            // With the spring snap and snapPositionalThreshold 0.2, a drag past a fifth of the
            // page width settles on the neighbouring page; key = { it } keys pages by index.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
                flingBehavior = PagerDefaults.flingBehavior(
                    state = pagerState,
                    snapAnimationSpec = spring(stiffness = 400f, visibilityThreshold = 20f),
                    snapPositionalThreshold = 0.2f,
                ),
                key = { it }
            ) { page ->
                val (state, type) = when (page) {
                    0 -> cpState to RelationType.CP
                    1 -> brotherState to RelationType.BROTHER
                    else -> sisterState to RelationType.SISTER
                }
                // Each callback is bound to this page's RelationType, so the shared list content
                // needs no knowledge of which relation it shows.
                renderRelationContent(
                    state = state,
                    onBottomReach = { onBottomReached(type) },
                    onAction = { onTryAgain(type) },
                    onSelect = onUserSelect
                )
            }
        }
    }

    @Composable
    private fun renderTabRow(
        modifier: Modifier = Modifier,
        state: ScrollableTabState,
        onClickTab: (Int) -> Unit,
    ) {
        Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            ScrollableTabRow.ScrollableTabRow(
                modifier = Modifier.border(1.dp, colorResource(R.color.color_f5f5f5), RoundedCornerShape(15.dp)),
                state = state,
                indicator = {},
            ) {
                // The highlighted title is read from ScrollableTabState, not from renderPager's
                // selectedTabIndex, and that state is only moved through scrollToTab. Because
                // indicator is empty, the style change is the only sign of selection.
                tabTitleIds.forEachIndexed { index, titleId ->
                    Text(
                        text = stringResource(titleId),
                        modifier = Modifier
                            .throttledClickable(onClick = { onClickTab(index) })
                            .padding(horizontal = 16.dp, vertical = 6.dp),
                        style = if (state.selectedTabIndex == index) titleStyle else subtitleStyle,
                    )
                }
            }
        }
    }

    @Composable
    internal fun renderRelationContent(
        modifier: Modifier = Modifier,
        state: RelationShipViewModel.SubTypeState,
        onBottomReach: () -> Unit,
        onAction: () -> Unit = { },
        onSelect: (UserProfile) -> Unit = { },
    ) {
        // Recomputed on every recomposition from the current state; the remembered holder keeps
        // only the last result. A refresh with rows already present stays in content, so those
        // rows remain visible. isLoadingFirst() maps to the error view, whose retry calls
        // onAction.
        var screenState by remember { mutableStateOf<ScreenState>(ScreenState.ContentState) }
        screenState = if (state.isRefreshing() && state.rankList.isEmpty()) {
            ScreenState.LoadingState
        } else if (state.isLoadingFirst()) {
            ScreenState.ErrorState
        } else {
            ScreenState.ContentState
        }

        // Keyed by state, so a new SubTypeState instance restarts the derivation. The bottom check
        // below reads it without restarting that effect.
        val itemCount by remember(state) { derivedStateOf { state.rankList.size } }
        val listState = rememberLazyListState()

        LoadingStateContainer(
            modifier = modifier,
            state = screenState,
            onRetry = { onAction() },
        ) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                items(state.rankList) { bean ->
                    renderRankItem(bean = bean, onClick = onSelect)
                }
            }
            // Emits only when the last visible index changes, and itemCount is read at emission
            // time. With 20 rows, reaching index 19 calls onBottomReach once; after the list grows
            // to 40, index 19 no longer qualifies until index 39 is visible. An empty list maps to
            // index 0 and is skipped by the itemCount guard.
            LaunchedEffect(listState) {
                snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0 }
                    .collect { lastIndex ->
                        if (itemCount > 0 && lastIndex >= itemCount - 1) {
                            onBottomReach()
                        }
                    }
            }
        }
    }

    @Composable
    internal fun renderRankItem(
        modifier: Modifier = Modifier,
        type: RelationType = RelationType.CP,
        bean: RelationRankUiBean,
        onClick: (UserProfile) -> Unit = { },
    ) {
        // A missing rankInfo or rank counts as 0, so such entries fall into the podium branch. The
        // other branch therefore always has a non-null rank of 4 or more to print.
        val rank = bean.rankInfo?.rank ?: 0
        if (rank < 4) {
            // The first three ranks are shown as larger podium entries
            ConstraintLayout(modifier = modifier.height(105.dp).fillMaxWidth()) {
                // The names row is constrained 8dp below the avatar row, and both rows are centred
                // on the parent.
                val (avatars, names) = createRefs()
                Row(
                    modifier = Modifier.constrainAs(avatars) {
                        top.linkTo(parent.top)
                        centerHorizontallyTo(parent)
                    }
                ) {
                    UserHeadByUrl(
                        modifier = Modifier
                            .size(56.dp)
                            .throttledClickable(onClick = { bean.user?.let { onClick(it) } }),
                        props = UserHeadProperties(border = UserHeadBorder(2.dp, Color.White, CircleShape)),
                        url = bean.user?.headImg,
                    )
                    // The -10dp offset overlaps the second avatar onto the first. Each avatar
                    // reports its own profile and does nothing when that profile is null.
                    UserHeadByUrl(
                        modifier = Modifier
                            .size(56.dp)
                            .offset(x = (-10).dp)
                            .throttledClickable(onClick = { bean.toUser?.let { onClick(it) } }),
                        props = UserHeadProperties(border = UserHeadBorder(2.dp, Color.White, CircleShape)),
                        url = bean.toUser?.headImg,
                    )
                }
                Row(
                    modifier = Modifier.constrainAs(names) {
                        top.linkTo(avatars.bottom, margin = 8.dp)
                        centerHorizontallyTo(parent)
                    }
                ) {
                    // A null nick renders as empty text; each name is limited to one line with an
                    // ellipsis.
                    Text(
                        text = bean.user?.nick ?: "",
                        style = subtitleStyle,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    Spacer(modifier = Modifier.size(4.dp))
                    Text(
                        text = bean.toUser?.nick ?: "",
                        style = subtitleStyle,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
        } else {
            // Ranks of 4 and above use a fixed 68dp card with a lightly tinted rounded background
            // instead of the podium layout.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(68.dp)
                    .background(Color(0xFFFF4DFF).copy(alpha = 0.06f), RoundedCornerShape(8.dp)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = bean.rankInfo?.rank.toString(),
                    modifier = Modifier.padding(start = 12.dp),
                    color = AppTheme.colors.textPrimary.copy(alpha = 0.6f),
                    fontSize = 13.sp,
                )
                UserHeadByUrl(
                    modifier = Modifier
                        .padding(start = 12.dp)
                        .size(45.dp)
                        .throttledClickable(onClick = { bean.user?.let { onClick(it) } }),
                    props = UserHeadProperties(border = UserHeadBorder(2.dp, Color.White, CircleShape)),
                    url = bean.user?.headImg,
                )
                UserHeadByUrl(
                    modifier = Modifier
                        .size(45.dp)
                        .offset(x = (-10).dp)
                        .throttledClickable(onClick = { bean.toUser?.let { onClick(it) } }),
                    props = UserHeadProperties(border = UserHeadBorder(2.dp, Color.White, CircleShape)),
                    url = bean.toUser?.headImg,
                )
                // weight(1f) gives the name column all the width left after the avatars and the
                // score column, so long nicks are ellipsized instead of pushing the score off
                // screen.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = bean.user?.nick ?: "",
                        color = AppTheme.colors.textPrimary.copy(alpha = 0.6f),
                        fontSize = 12.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = bean.toUser?.nick ?: "",
                        color = AppTheme.colors.textPrimary.copy(alpha = 0.6f),
                        fontSize = 12.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
                Column(
                    modifier = Modifier.padding(start = 10.dp, end = 15.dp),
                    horizontalAlignment = Alignment.End
                ) {
                    // A missing score or relLevel is shown as 0 through its string format.
                    val score = bean.rankInfo?.score ?: 0L
                    Text(
                        text = stringResource(R.string.intimacy_value, score),
                        color = AppTheme.colors.textPrimary,
                        fontSize = 13.sp,
                        maxLines = 1,
                    )
                    Spacer(modifier = Modifier.height(5.dp))
                    Text(
                        text = stringResource(R.string.connect_gift_level, bean.relLevel ?: 0),
                        modifier = Modifier
                            .background(AppTheme.colors.primary, RoundedCornerShape(8.dp))
                            .padding(horizontal = 4.dp),
                        color = Color.White,
                        fontSize = 12.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
        }
    }

    /**
     * Used for selected tab titles. subtitleStyle is the same colour at 60% alpha without the
     * medium weight, and is used for unselected tabs and podium names.
     */
    private val titleStyle = TextStyle(
        color = Color(0xFF111520),
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium
    )

    private val subtitleStyle = TextStyle(
        color = Color(0xFF111520).copy(alpha = 0.6f),
        fontSize = 14.sp
    )
}
