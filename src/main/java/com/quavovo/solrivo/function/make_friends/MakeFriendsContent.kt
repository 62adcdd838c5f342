/*
 * Composes the make-friends screen: a top bar with two tabs over a HorizontalPager whose page 0
 * shows AroundPage and whose other page shows MatchPage. content binds MakeFriendViewModel methods
 * into callbacks and provides the tip-enabled flag. pageContent reads the ViewState to show a
 * message dialog, the filter panel and a tip popup, plus a settings menu dialog whose visibility
 * and scrim fade are both driven by one MutableTransitionState. The pager's page count and the tab
 * labels both come from tabTitles, and the nested Renderer sends its callbacks to
 * MakeFriendsScreen.pageContent instead.
 */
package com.quavovo.solrivo.function.make_friends

import account.AccountStore
import android.content.Context
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.rememberTransition
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.Popup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.viewmodel.compose.viewModel
import around.AroundPage
import around.AroundUser
import around.AroundViewModel
import around.LocalAroundSetting
import banner.BannerItem
import com.km.core.function.banner.BannerService
import com.km.core.function.live.LiveRoom
import com.km.solrivo.R
import dialog.CommonDialog
import app.filter.FilterPanel
import filter.FilterTipConfig
import kotlinx.coroutines.launch
import app.media.ui.TopBar
import com.km.core.function.live.model.LiveItem
import entity.FriendEntry
import app.navigation.openPageWithDefaults
import app.deeplink.UriDispatcher
import tracking.BannerType
import tracking.EventTracker
import viewmodels.FriendItem

object MakeFriendsContent {
    /**
     * Defaults to false for any composition not under content. content overrides it with
     * FilterTipConfig.isTipEnabled(), and the top bar title reads it to decide whether markTipShow
     * may run.
     */
    private val tipVisible = compositionLocalOf { false }

    /**
     * Its size sets the pager's page count, which is 2. Its positions are the page indices used by
     * the tabs and by drawSectionHeader.
     */
    private val tabTitles = listOf(R.string.around, R.string.match)

    /**
     * titleStyle marks the tab of the current pager page, and subtitleStyle marks every other tab.
     */
    private val titleStyle = TextStyle(color = Color(0xFF111520), fontSize = 22.sp, fontWeight = FontWeight.Bold)
    private val subtitleStyle = TextStyle(color = Color(0xFF999999), fontSize = 18.sp, fontWeight = FontWeight.Bold)

    /**
     * The rounded, 90%-opaque background and the 10dp padding are drawn even when visible is
     * false, so with the default modifier an invisible header is an empty 20dp by 20dp box. When
     * visible is true, index must be 0 or 1, since it indexes tabTitles.
     */
    @Composable
    fun drawSectionHeader(modifier: Modifier = Modifier, index: Int = 0, visible: Boolean = false) {
        Column(
            modifier = modifier
                .clip(RoundedCornerShape(8.dp))
                .background(colorResource(R.color.color_f5f5f5).copy(alpha = 0.9f))
                .padding(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CompositionLocalProvider(
                LocalTextStyle provides TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Bold)
            ) {
                if (visible) {
                    Text(text = stringResource(tabTitles[index]))
                }
            }
        }
    }

    /**
     * viewModel() returns the MakeFriendViewModel of the nearest ViewModelStoreOwner unless a view
     * model is passed in.
     */
    @Composable
    fun content(
        modifier: Modifier = Modifier,
        viewModel: MakeFriendViewModel = viewModel(),
        onNavToVisit: () -> Unit,
        onRequestLocationPermission: () -> Unit,
        onNavToSearch: () -> Unit,
        onClickBanner: (BannerItem) -> Unit,
        onClickAroundUser: (AroundUser, Boolean) -> Unit,
        onClickAroundUserPhoto: (AroundUser, Int, Boolean) -> Unit,
        onNavToUserPage: (Int) -> Unit,
        onNavToSettingHead: () -> Unit,
        onClickPostMoment: (String) -> Unit,
        onClickChatRoomEntry: (List<LiveRoom.ChatRoomEntry>) -> Unit,
        onClickVip: () -> Unit,
        onAroundPageEnter: () -> Unit = {},
        onMatchPageEnter: () -> Unit = {}
    ) {
        // Captured so the privacy-setting and svga-icon callbacks can hand a Context to the view
        // model.
        val context: Context = LocalContext.current
        // isTipEnabled is evaluated on each recomposition of content and provided as tipVisible to
        // everything beneath.
        CompositionLocalProvider(tipVisible provides FilterTipConfig.isTipEnabled()) {
            pageContent(
                modifier = modifier,
                state = viewModel.viewState,
                onClickVisit = onNavToVisit,
                onClickSearch = onNavToSearch,
                onRequestLocationPermission = onRequestLocationPermission,
                onChangeArrangementType = { viewModel.changeArrangementType(it) },
                onSelectPrivacySetting = { viewModel.selectPrivacySetting(context) },
                onTryShowFilterPanel = { viewModel.tryShowFilterPanel() },
                onSaveFilter = { viewModel.saveFilter() },
                onClickBanner = onClickBanner,
                onClickAroundUser = onClickAroundUser,
                onClickAroundUserPhoto = onClickAroundUserPhoto,
                onNavToUserPage = onNavToUserPage,
                onNavToSettingHead = onNavToSettingHead,
                onClickPostMoment = onClickPostMoment,
                onClickSvgaIcon = { viewModel.onClickSvgaIcon(context, it) },
                markTipShow = { viewModel.markTipShow() },
                onClickChatRoomEntry = onClickChatRoomEntry,
                onClickVip = onClickVip,
                onAroundPageEnter = onAroundPageEnter,
                onMatchPageEnter = onMatchPageEnter
            )
        }
    }

    /**
     * pagerState's initialPage is read only when the state is first remembered, so later changes
     * to state.pageIndex do not move the pager.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun pageContent(
        modifier: Modifier = Modifier,
        state: MakeFriendViewModel.ViewState,
        pagerState: PagerState = rememberPagerState(initialPage = state.pageIndex) { tabTitles.size },
        onClickVisit: () -> Unit,
        onClickSearch: () -> Unit,
        onRequestLocationPermission: () -> Unit,
        onChangeArrangementType: (AroundViewModel.ArrangementType) -> Unit,
        onSelectPrivacySetting: () -> Unit,
        onTryShowFilterPanel: () -> Unit,
        onSaveFilter: () -> Unit,
        onClickBanner: (BannerItem) -> Unit,
        onClickAroundUser: (AroundUser, Boolean) -> Unit,
        onClickAroundUserPhoto: (AroundUser, Int, Boolean) -> Unit,
        onNavToUserPage: (Int) -> Unit,
        onNavToSettingHead: () -> Unit,
        onClickPostMoment: (String) -> Unit,
        onClickSvgaIcon: (BannerService.BannerBean) -> Unit,
        markTipShow: () -> Unit,
        onClickChatRoomEntry: (List<LiveRoom.ChatRoomEntry>) -> Unit,
        onClickVip: () -> Unit,
        onAroundPageEnter: () -> Unit = {},
        onMatchPageEnter: () -> Unit = {}
    ) {
        // CommonDialog gets a no-op dismiss handler, so it stays up for as long as dialogMessage
        // is non-null.
        if (state.dialogMessage != null) {
            CommonDialog(onDismissRequest = {}) {
                Text(text = state.dialogMessage.orEmpty())
            }
        }

        // The arguments are positional. The third lambda only resets state.busy, and the fourth
        // resets it and then calls onSaveFilter, so busy is already false when saving starts.
        FilterPanel.Content(
            state.busy,
            state.filterOptions,
            { state.busy = false },
            {
                state.busy = false
                onSaveFilter()
            }
        )

        // Drives the filter settings dialog and its scrim animation
        val filterSettingVisibleState = remember { MutableTransitionState(false) }
        // The transition follows filterSettingVisibleState, so the scrim animates between
        // transparent and 60% black whenever targetState flips.
        val transition = rememberTransition(filterSettingVisibleState)
        val scrimColor by transition.animateColor(label = "") { visible ->
            if (visible) Color.Black.copy(alpha = 0.6f) else Color.Transparent
        }

        // Checking currentState as well as targetState keeps the Dialog composed after a close
        // request until the transition settles, so the scrim can fade out. In practice, the third
        // action box sets targetState to true, the Dialog appears and the scrim fades in. A tap
        // then sets it false, and the menu vanishes at once because it checks only targetState.
        // The scrim fades, and when currentState reaches false the Dialog leaves composition.
        if (filterSettingVisibleState.currentState || filterSettingVisibleState.targetState) {
            // usePlatformDefaultWidth = false lets the content span the full window width instead
            // of the platform's dialog width.
            Dialog(
                onDismissRequest = { filterSettingVisibleState.targetState = false },
                properties = DialogProperties(usePlatformDefaultWidth = false)
            ) {
                // A tap anywhere on the scrim outside a menu row closes the menu.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(scrimColor)
                        .clickable { filterSettingVisibleState.targetState = false }
                ) {
                    if (filterSettingVisibleState.targetState) {
                        Column(modifier = Modifier.fillMaxWidth().background(Color.White)) {
                            // There is one row per ArrangementType entry, labelled with the enum
                            // constant's name. Each row, like the rows below it, sets targetState
                            // to false before calling its callback, so the menu closes whatever
                            // the callback does.
                            AroundViewModel.ArrangementType.entries.forEach { type ->
                                Text(
                                    text = type.name,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clickable {
                                            filterSettingVisibleState.targetState = false
                                            onChangeArrangementType(type)
                                        }
                                        .padding(16.dp)
                                )
                            }
                            Text(
                                text = stringResource(R.string.privacy_setting),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable {
                                        filterSettingVisibleState.targetState = false
                                        onSelectPrivacySetting()
                                    }
                                    .padding(16.dp)
                            )
                            Text(
                                text = stringResource(R.string.filter),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable {
                                        filterSettingVisibleState.targetState = false
                                        onTryShowFilterPanel()
                                    }
                                    .padding(16.dp)
                            )
                            Text(
                                text = stringResource(R.string.search),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable {
                                        filterSettingVisibleState.targetState = false
                                        onClickSearch()
                                    }
                                    .padding(16.dp)
                            )
                        }
                    }
                }
            }
        }

        // This is the ViewState flag, not the tipVisible composition local.
        if (state.tipVisible) {
            // Place the tip below the status bar
            val statusBarHeight = WindowInsets.statusBars.getTop(LocalDensity.current)
            val density = LocalDensity.current
            // The popup sits 14dp from the left and 45dp plus the status bar height from the top.
            // For example, at density 3 with a 72px status bar, the offset is (42px, 135 + 72 =
            // 207px).
            val offset = IntOffset(
                with(density) { 14.dp.roundToPx() },
                with(density) { 45.dp.roundToPx() } + statusBarHeight
            )
            // Dismissing the popup clears state.tipVisible, which removes the popup from
            // composition on the next pass.
            Popup(
                alignment = Alignment.TopStart,
                offset = offset,
                onDismissRequest = { state.tipVisible = false }
            ) {
                // The label follows state.pageIndex, not pagerState.currentPage, so it need not
                // match the tab shown after the user swipes.
                drawSectionHeader(index = state.pageIndex, visible = true)
            }
        }

        Column(modifier = modifier.fillMaxSize()) {
            TopBar.Layout(
                title = {
                    val scope = rememberCoroutineScope()
                    val tipEnabled = tipVisible.current
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Each tab is styled from pagerState.currentPage, and tapping a tab
                        // animates the pager to that index. animateScrollToPage suspends, which is
                        // why the coroutine scope is remembered in this title slot.
                        tabTitles.forEachIndexed { index, title ->
                            Text(
                                text = stringResource(title),
                                style = if (pagerState.currentPage == index) titleStyle else subtitleStyle,
                                modifier = Modifier
                                    .padding(horizontal = 8.dp)
                                    .clickable { scope.launch { pagerState.animateScrollToPage(index) } }
                            )
                        }
                    }
                    if (tipEnabled && state.tipVisible) {
                        // Runs markTipShow once each time this branch enters composition, which
                        // needs both the FilterTipConfig flag and state.tipVisible to be true.
                        // Because it is keyed on Unit, it does not run again while the branch
                        // stays composed.
                        LaunchedEffect(Unit) {
                            markTipShow()
                        }
                    }
                },
                actions = {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The svga icon is shown only while state.svgaBanner is non-null, and a
                        // tap passes that banner to onClickSvgaIcon.
                        state.svgaBanner?.let { banner ->
                            Box(modifier = Modifier.size(32.dp).clickable { onClickSvgaIcon(banner) })
                        }
                        Box(modifier = Modifier.size(32.dp).clickable(onClick = onClickVisit))
                        // Setting targetState to true here is what opens the settings menu Dialog
                        // above.
                        Box(modifier = Modifier.size(32.dp).clickable { filterSettingVisibleState.targetState = true })
                    }
                }
            )

            // Obtained here so the lifecycle observer below and AroundPage share one instance.
            val aroundViewModel: AroundViewModel = viewModel()
            val lifecycle = LocalLifecycleOwner.current.lifecycle
            // Keyed on lifecycle, so a new lifecycle owner gets a fresh observer and the old
            // observer is removed in onDispose. A lifecycle that is already resumed delivers
            // ON_RESUME to a newly added observer, so aroundViewModel.onResume runs when this
            // effect starts on a resumed screen and again on each later resume.
            DisposableEffect(lifecycle) {
                val observer = LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_RESUME) {
                        aroundViewModel.onResume()
                    }
                }
                lifecycle.addObserver(observer)
                onDispose {
                    lifecycle.removeObserver(observer)
                }
            }

            // Turns off overscroll effects for the pager. The user info is the current value of
            // AccountStore.collectUserInfo(), read at composition.
            CompositionLocalProvider(
                LocalOverscrollConfiguration provides null,
                LocalAroundSetting provides state.aroundSetting,
                LocalUserInfo provides AccountStore.collectUserInfo().value
            ) {
                // weight(1f) gives the pager all the height left below the top bar. Page 0 is
                // AroundPage, and any other index is MatchPage.
                HorizontalPager(state = pagerState, modifier = Modifier.weight(1f)) { page ->
                    if (page == 0) {
                        AroundPage(
                            viewModel = aroundViewModel,
                            onRequestLocationPermission = onRequestLocationPermission,
                            onClickBanner = onClickBanner,
                            onClickAroundUser = onClickAroundUser,
                            onClickAroundUserPhoto = onClickAroundUserPhoto,
                            onNavToSettingHead = onNavToSettingHead,
                            onClickChatRoomEntry = onClickChatRoomEntry,
                            onClickVip = onClickVip,
                            onPageEnter = onAroundPageEnter
                        )
                    } else {
                        MatchPage(
                            state = state,
                            onClickPostMoment = onClickPostMoment,
                            onNavToUserPage = onNavToUserPage,
                            onPageEnter = onMatchPageEnter
                        )
                    }
                }
            }
        }
    }

    /**
     * Renders the page through MakeFriendsScreen.pageContent with callbacks bound to a
     * MakeFriendViewModel. It shares the MakeFriendsContent name with this object, so it is kept
     * here as a nested class.
     */
    class Renderer(
        private val model: MakeFriendViewModel,
        private val modifier: Modifier,
        private val onPrivacy: () -> Unit,
        private val onSearch: () -> Unit,
        private val onSelectTab: () -> Unit,
        private val context: Context,
        private val onClickLayout: (FriendEntry) -> Unit,
        private val onBanner: (FriendItem, Boolean) -> Unit,
        private val onBannerSize: (FriendItem, Int, Boolean) -> Unit,
        private val onSelectSize: (Int) -> Unit,
        private val onRefresh: () -> Unit,
        private val onTextChange: (String) -> Unit,
        private val onResults: (List<LiveItem>) -> Unit,
        private val onLoadMore: () -> Unit,
        private val onTip: () -> Unit,
        private val onTipsDismiss: () -> Unit
    ) {
        @Composable
        fun renderContent() {
            // Reads model.state and binds the view model's handlers as method references on each
            // composition. Privacy-setting and banner clicks go to the private helpers below
            // instead of the view model.
            val state = model.state
            val onTryShowFilter = model::onTryShowFilterPanel
            val onChangeArrangement = model::onChangeArrangementType
            val onSaveFilter = model::onSaveFilter
            val onClickMarch = model::onClickMarch

            MakeFriendsScreen.pageContent(
                modifier = modifier,
                uiState = state,
                onPrivacy = onPrivacy,
                onSearch = onSearch,
                onSelectTab = onSelectTab,
                onChangeArrangement = onChangeArrangement,
                onPrivacySetting = { openPrivacySetting(context) },
                onTryShowFilter = onTryShowFilter,
                onSaveFilter = onSaveFilter,
                onClickLayout = onClickLayout,
                onBanner = onBanner,
                onBannerSize = onBannerSize,
                onSelectSize = onSelectSize,
                onRefresh = onRefresh,
                onTextChange = onTextChange,
                onBannerClicked = { bean -> onBannerClicked(bean) },
                onClickMarch = onClickMarch,
                onResults = onResults,
                onLoadMore = onLoadMore,
                onTip = onTip,
                onTipsDismiss = onTipsDismiss
            )
        }

        private fun openPrivacySetting(context: Context) {
            // Opens the privacy settings route with the context supplied to the constructor.
            openPageWithDefaults(context, "/setting/privacy")
        }

        /**
         * Routes to the banner's url first, then records a click_banner event carrying the
         * make-friends top banner type and the banner id.
         */
        private fun onBannerClicked(bean: BannerService.BannerBean) {
            UriDispatcher.route(bean.url)
            EventTracker.trackEventPairs(
                "click_banner",
                "bannerType" to BannerType.MAKE_FRIENDS_TOP.value,
                "bannerId" to bean.id
            )
        }
    }
}
