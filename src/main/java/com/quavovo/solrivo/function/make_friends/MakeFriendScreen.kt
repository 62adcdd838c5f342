package com.quavovo.solrivo.function.make_friends

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.around.AroundUserInfo
import app.around.PeopleListViewModel
import app.chatroom.NearbyScreens
import app.places.LocationHelper
import com.km.core.function.live.LiveApi
import com.km.solrivo.R
import com.quavovo.solrivo.function.make_friends.match.MatchComposables

/**
 * The make-friends tab: the tab row (nearby, match) above a pager whose first page is the nearby
 * list ([PeopleListViewModel]) and whose second page is the match cards.
 */
object MakeFriendScreen {

    val tabTitles = listOf(R.string.around, R.string.match)

    val titleStyle = TextStyle(color = Color(0xFF111520), fontSize = 22.sp, fontWeight = FontWeight.Bold)
    val subtitleStyle = TextStyle(color = Color(0xFF999999), fontSize = 18.sp, fontWeight = FontWeight.Bold)

    @OptIn(ExperimentalFoundationApi::class)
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
            PagerContent(state, pagerState, onMarkTipShow = { viewModel.resetRecommendState() })
            HorizontalPager(state = pagerState, modifier = Modifier.weight(1f)) { page ->
                if (page == 0) {
                    val people: PeopleListViewModel = viewModel()
                    val gridState = rememberLazyGridState()
                    // Without the location permission nothing loads: the permission prompt
                    // replaces the list.
                    val detail = if (LocationHelper.checkPermission()) null
                    else PeopleListViewModel.ListUiState.NeedLocationPermission
                    NearbyScreens.GridSectionContent(
                        onItemClick = {
                            when (it) {
                                PeopleListViewModel.ListUiState.NeedLocationPermission -> onPermissionClick()
                                PeopleListViewModel.ListUiState.NeedSize -> onAvatarSettingClick()
                                else -> people.loadTab(PeopleListViewModel.SortType.Distance)
                            }
                        },
                        uiState = people.distanceState,
                        gridState = gridState,
                        onClickUser = onUserClick,
                        onClickSettingSize = onAvatarSettingClick,
                        onClickMap = onMapClick,
                        onBottomReach = { people.switchTab(0) },
                        onClickPhoto = onPhotoClick,
                        onClickVipBar = onVipBottomBannerClick,
                        // Nothing on this screen depends on whether the floating VIP bar shows.
                        onVipVisibilityChange = {},
                        // The floating VIP bar's click (it opens the VIP center).
                        onVipBarClose = onVipBannerClick
                    )(detail)
                } else {
                    MatchComposables.MatchScreen(navToUserPage = onMatchUserClick)
                }
            }
        }
    }
}
