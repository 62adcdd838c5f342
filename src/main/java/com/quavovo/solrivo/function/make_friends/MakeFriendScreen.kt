package com.quavovo.solrivo.function.make_friends

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.filter.FilterPanel
import app.navigation.openPageWithDefaults
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.around.LayoutMode
import app.around.LocalLayoutMode
import app.chatroom.SizePickerDialog
import app.media.ui.throttledClickable
import app.search.FriendsLiveAnimations
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.around.AroundUserInfo
import app.around.PeopleListViewModel
import app.chatroom.NearbyScreens
import app.places.LocationHelper
import com.km.core.function.live.LiveApi
import com.km.solrivo.R
import com.quavovo.solrivo.function.make_friends.match.MatchComposables

/** Whether the match page can match: it needs the location permission. */
val LocalMatchAvailable = compositionLocalOf { true }

/**
 * The make-friends tab: the tab row (nearby, match) above a pager whose first page is the nearby
 * list ([PeopleListViewModel]) and whose second page is the match cards.
 */
object MakeFriendScreen {

    val tabTitles = listOf(R.string.around, R.string.match)

    val titleStyle = TextStyle(color = Color(0xFF111520), fontSize = 22.sp, fontWeight = FontWeight.Bold)
    val subtitleStyle = TextStyle(color = Color(0xFF999999), fontSize = 18.sp, fontWeight = FontWeight.Bold)

    @OptIn(ExperimentalFoundationApi::class, ExperimentalGlideComposeApi::class)
    @Composable
    fun content(
        modifier: Modifier = Modifier,
        viewModel: MakeFriendViewModel = viewModel(),
        onVisitorClick: () -> Unit,
        onPermissionClick: () -> Unit,
        onSearchClick: () -> Unit,
        onEntryClick: (String) -> Unit,
        onUserClick: (AroundUserInfo, Boolean) -> Unit,
        onPhotoClick: (AroundUserInfo, Int, Boolean) -> Unit,
        onMatchUserClick: (Int) -> Unit,
        onAvatarSettingClick: () -> Unit,
        onLinkClick: (String) -> Unit,
        onLiveClick: (List<LiveApi.LiveRoomTotalInfo>) -> Unit,
        onVipBottomBannerClick: () -> Unit,
        onVipBannerClick: () -> Unit,
        onMapClick: () -> Unit
    ) {
        val state = viewModel.state
        val pagerState = rememberPagerState(initialPage = state.pageIndex) { tabTitles.size }
        Column(modifier = modifier.fillMaxSize()) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(Modifier.weight(1f)) {
                    PagerContent(state, pagerState, onMarkTipShow = { viewModel.resetRecommendState() })
                }
                // The icon banner the fragment picked (BannerManager, position 3) opens its link.
                state.banner?.let { banner ->
                    GlideImage(
                        model = banner.image,
                        contentDescription = null,
                        modifier = Modifier
                            .padding(end = 15.dp)
                            .size(40.dp)
                            .throttledClickable { onLinkClick(banner.url) }
                    )
                }
            }
            // The filter panel edits the draft (recommends); confirming saves it and reloads.
            FilterPanel.drawConfirmDialog(
                visible = state.busy,
                state = state.recommends,
                onDismissRequest = { state.busy = false },
                onConfirm = {
                    state.busy = false
                    viewModel.refreshPairList()
                }
            )
            HorizontalPager(state = pagerState, modifier = Modifier.weight(1f)) { page ->
                if (page == 0) {
                    NearbyPage(
                        pageState = state,
                        layoutMode = state.layoutType,
                        // Loads the saved filter, then opens the filter panel.
                        onShowFilter = { viewModel.loadGroupList() },
                        onLayoutChange = { viewModel.switchTab(it) },
                        onVisitorClick = onVisitorClick,
                        onSearchClick = onSearchClick,
                        onEntryClick = onEntryClick,
                        onPermissionClick = onPermissionClick,
                        onUserClick = onUserClick,
                        onPhotoClick = onPhotoClick,
                        onMapClick = onMapClick,
                        onLiveClick = onLiveClick,
                        onVipBottomBannerClick = onVipBottomBannerClick,
                        onVipBannerClick = onVipBannerClick
                    )
                } else {
                    // Matching needs the location: without it the page asks for the permission.
                    CompositionLocalProvider(LocalMatchAvailable provides LocationHelper.checkPermission()) {
                        MatchComposables.MatchScreen(onClickUnavailable = onPermissionClick, navToUserPage = onMatchUserClick)
                    }
                }
            }
        }
    }

    private val sortTitles = listOf(R.string.title_distance, R.string.title_online, R.string.title_size)

    /**
     * The nearby page: the banners, the sort row (distance, active time, size) with the layout,
     * search and visitor actions, then the users of the chosen order. Without the location
     * permission the permission prompt replaces the list; the size order asks for the own size
     * first.
     */
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    private fun NearbyPage(
        pageState: MakeFriendViewModel.ViewState,
        layoutMode: LayoutMode,
        onShowFilter: () -> Unit,
        onLayoutChange: (LayoutMode) -> Unit,
        onVisitorClick: () -> Unit,
        onSearchClick: () -> Unit,
        onEntryClick: (String) -> Unit,
        onPermissionClick: () -> Unit,
        onUserClick: (AroundUserInfo, Boolean) -> Unit,
        onPhotoClick: (AroundUserInfo, Int, Boolean) -> Unit,
        onMapClick: () -> Unit,
        onLiveClick: (List<LiveApi.LiveRoomTotalInfo>) -> Unit,
        onVipBottomBannerClick: () -> Unit,
        onVipBannerClick: () -> Unit,
    ) {
        val people: PeopleListViewModel = viewModel()
        var sortIndex by rememberSaveable { mutableIntStateOf(0) }
        var showSizeDialog by remember { mutableStateOf(false) }
        val menuState = remember { MutableTransitionState(false) }
        val context = LocalContext.current
        val tab = when (sortIndex) {
            0 -> people.distanceState
            1 -> people.onlineState
            else -> people.sizeState
        }
        Column(Modifier.fillMaxSize()) {
            val banners = people.filterState.cache.topItems
            if (banners.isNotEmpty()) {
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 15.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    items(banners, key = { it.id }) { banner ->
                        GlideImage(
                            model = banner.image,
                            contentDescription = null,
                            modifier = Modifier
                                .height(72.dp)
                                .aspectRatio(banner.sizeWeight)
                                .clip(RoundedCornerShape(8.dp))
                                .throttledClickable { onEntryClick(banner.targetUrl) },
                            contentScale = ContentScale.Crop
                        )
                    }
                }
            }
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                sortTitles.forEachIndexed { index, title ->
                    Text(
                        text = stringResource(title),
                        modifier = Modifier
                            .padding(end = 14.dp)
                            .throttledClickable {
                                sortIndex = index
                                people.setTabIndex(index)
                            },
                        style = if (index == sortIndex) sortSelectedStyle else sortStyle
                    )
                }
                Spacer(Modifier.weight(1f))
                // The settings menu: filter, list/grid, privacy, search.
                Image(
                    painter = painterResource(R.drawable.icon_screen_def),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .throttledClickable { menuState.targetState = true }
                )
                Spacer(Modifier.width(12.dp))
                Text(
                    text = stringResource(R.string.recent_visitor),
                    modifier = Modifier.throttledClickable(onClick = onVisitorClick),
                    style = sortStyle
                )
            }
            val detail = when {
                !LocationHelper.checkPermission() -> PeopleListViewModel.ListUiState.NeedLocationPermission
                tab.sortType == PeopleListViewModel.SortType.Size && people.filterState.enabled ->
                    PeopleListViewModel.ListUiState.NeedSize
                tab.failed -> PeopleListViewModel.ListUiState.NetworkFailure
                else -> null
            }
            Box(Modifier.weight(1f)) {
                // One scroll position per order.
                val gridState = key(sortIndex) { rememberLazyGridState() }
                CompositionLocalProvider(LocalLayoutMode provides layoutMode) {
                    NearbyScreens.GridSectionContent(
                        onItemClick = {
                            when (it) {
                                PeopleListViewModel.ListUiState.NeedLocationPermission -> onPermissionClick()
                                PeopleListViewModel.ListUiState.NeedSize -> showSizeDialog = true
                                else -> people.loadTab(tab.sortType)
                            }
                        },
                        uiState = tab,
                        gridState = gridState,
                        onClickUser = onUserClick,
                        onClickSettingSize = { showSizeDialog = true },
                        onClickMap = onMapClick,
                        onBottomReach = { people.switchTab(sortIndex) },
                        onClickPhoto = onPhotoClick,
                        onClickVipBar = onVipBottomBannerClick,
                        // Nothing on this screen depends on whether the floating VIP bar shows.
                        onVipVisibilityChange = {},
                        // The floating VIP bar's click (it opens the VIP center).
                        onVipBarClose = onVipBannerClick
                    )(detail)
                }
                // The floating live view: the voice rooms open now; one enters it, more open the
                // live tab.
                val lives = people.filterState.clear2
                if (lives.isNotEmpty()) {
                    Box(
                        Modifier
                            .align(Alignment.BottomEnd)
                            .padding(end = 15.dp, bottom = 90.dp)
                            .size(64.dp)
                            .clip(CircleShape)
                            .throttledClickable { onLiveClick(lives.toList()) }
                    ) {
                        GlideImage(
                            model = lives[0].info.cover,
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop
                        )
                        FriendsLiveAnimations.FriendsGrid(Modifier.align(Alignment.BottomCenter).size(24.dp))
                    }
                }
            }
        }
        SizePickerDialog.ShowSizeDialog(
            isShow = showSizeDialog,
            size = people.sizeState.userState?.size?.takeIf { it > 0 } ?: 18,
            onDismissRequest = { showSizeDialog = false }
        ) {
            showSizeDialog = false
            people.updateSize(it)
        }
        // The menu stays until its closing animation has run.
        if (menuState.currentState || menuState.targetState) {
            val scrim = animateColorAsState(
                if (menuState.targetState) Color.Black.copy(alpha = 0.6f) else Color.Transparent,
                label = ""
            )
            Dialog(
                onDismissRequest = { menuState.targetState = false },
                properties = DialogProperties(usePlatformDefaultWidth = false)
            ) {
                FilterDialogContent(
                    menuState,
                    scrim,
                    { openPageWithDefaults(context, "/setting/privacy") },
                    pageState,
                    onLayoutChange,
                    onSearchClick,
                    onShowFilter
                ).renderDialog()
            }
        }
    }

    private val sortStyle = TextStyle(color = Color(0xFF999999), fontSize = 14.sp)
    private val sortSelectedStyle = TextStyle(color = Color(0xFF111520), fontSize = 14.sp, fontWeight = FontWeight.Bold)
}
