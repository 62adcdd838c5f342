/*
 * Builds the live home screen with Compose. LiveHomeScreen takes a LiveViewModel, binds each user
 * action to a private handler in this object, and passes them to LiveHomeContent. LiveHomeContent
 * lays out the top bar with three tab titles, a HorizontalPager of LiveTabPage pages, two bottom
 * dialogs, guide tips, a living notice, a red-packet entry and a floating notice bar. The selected
 * tab lives in state.pageIndex: title taps and pager swipes both write it, and three effects keep
 * it in step with the pager. Each dialog is driven by a MutableTransitionState that buttons set to
 * true and menu items set back to false. The handlers at the end navigate by route, web URL, a
 * controller from TheRouter or TalkRoomManager, and several also report analytics events.
 */
package app.liveroom3

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import app.deeplink.UriDispatcher
import app.liveroom.LiveRoomController as TalkRoomManager
import com.km.core.R
import com.km.core.function.dress_up_mall.StoreAnalytics
import com.km.core.function.item_package.BackpackAnalytics
import com.km.core.function.live.LiveApi
import theme.AppTheme
import app.media.ui.TopBar
import app.media.ui.SvgaImage
import app.search.SearchApi
import session.UserSession
import app.lorsatra.PagerTabSource
import app.lorsatra.rememberCurrentTab
import app.lorsatra.rememberScrollableTabState
import app.report.BeanExchangeSource
import app.report.PositionType
import app.report.EnterSource
import app.report.SensorsTracker
import kotlinx.coroutines.delay
import app.ui.buildBannerUrl
import app.config.GlobalConfig
import app.barrage2.NoticeInfo
import app.barrage2.BarrageManager
import notice.NoticeBar
import app.dialog3.LoadingDialog
import app.navigation.showUserDialog
import app.navigation.navTo
import app.navigation.openDressUpMall
import app.navigation.openItemPackage
import app.navigation.openUserPage
import app.navigation.navToWeb
import app.navigation.showToast
import recommend.LiveViewModel
import recommend.LiveItemState
import recommend.LivingNoticeState
import recommend.ChatItemState
import app.live3.LiveRoomController
import app.ui.refresh.PullRefreshContainer
import app.fans2.RoomNavigator
import com.therouter.TheRouter

/**
 * Holds no state of its own. All screen state lives in the LiveViewModel.LiveState passed in, and
 * in values remembered inside the composables.
 */
object LiveHomeComposables {

    /**
     * The order sets the page indexes, and the size sets the pager's page count. The same page
     * index also indexes LiveViewModel.LiveTab.values() and state.tabStates, so both need at least
     * as many entries as this list has titles.
     */
    private val tabTitleIds = listOf(
        R.string.live_text_popular,
        R.string.live_text_chat_room,
        R.string.live_text_focus
    )

    /**
     * Style for the title of the selected tab. The other titles use the smaller grey style below,
     * so selection shows as a size and colour change.
     */
    private val titleTextStyle = TextStyle(
        color = Color(0xFF111520),
        fontSize = 22.sp,
        fontWeight = FontWeight.Bold
    )

    private val subtitleTextStyle = TextStyle(
        color = Color(0xFF999999),
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold
    )

    /**
     * Entry point that wires the view model into LiveHomeContent. onRefresh, onLoadMore,
     * onPageChange and onGuideClick go straight to view model methods. Actions that need the view
     * model's data, such as roomId, roomMode, openBannerRoom or state.pageIndex, get it through
     * the lambdas built here. The caller's onOpenChat is wrapped in leaveRoomThen, so it runs only
     * when no room is running, while onClickRedPacket is passed through unchanged.
     */
    @Composable
    fun LiveHomeScreen(
        modifier: Modifier = Modifier,
        viewModel: LiveViewModel = viewModel(),
        onClickRedPacket: () -> Unit = {},
        onOpenChat: () -> Unit = {},
    ) {
        // Read once per composition and captured by the handler lambdas, which use it for
        // navigation and toasts.
        val context = LocalContext.current
        // LiveHomeContent reads this object and also writes to some of its fields directly
        // (pageIndex, livingNotice, floatNotices), so the view model sees those changes without a
        // callback.
        val state = viewModel.state
        LiveHomeContent(
            modifier = modifier,
            state = state,
            onRefresh = viewModel::refresh,
            onLoadMore = viewModel::loadMore,
            onPageChange = viewModel::onPageChange,
            onClickRank = { onRankClick(context) },
            onOpenMyLive = { onOpenMyLiveClick(context) },
            onOpenChat = { leaveRoomThen(viewModel, context, onOpenChat) },
            onClickMyWelviLio = { onLiveTransitionWelviLioClick(context) },
            onClickGuardLevel = { onLiveTransitionLevelClick(context) },
            onClickPackage = { onLivePageTopPackageClick(context) },
            onClickLiveTask = { onLiveTransitionLiveTaskClick(context) },
            onClickDailyTask = { onLiveTransitionDailyTaskClick(viewModel, context) },
            onClickRainbowBean = { onLiveTransitionRainbowBeanClick(context) },
            onClickMall = { onLiveTransitionMallClick(context) },
            onEnterLive = { onLiveItemClick(it) },
            onClickTalkRoom = { onClickTalkRoom(it) },
            onClickBanner = { banner, type -> onBannerClick(banner, type) },
            onClickKingKong = { onKingKongItemClick(viewModel, it) },
            onClickRecomItem = { uid, isPlayingLive -> onRecommendItemClick(context, viewModel, uid, isPlayingLive) },
            onGuideClick = viewModel::markShowGuide,
            onClickMyFans = { onMyFansClick(context) },
            onClickRedPacket = onClickRedPacket,
            onClickLivingNotice = { onLivingNoticeClick(it) },
        )
    }

    /**
     * Lays out the screen from state and callbacks alone, without the view model itself. It keeps
     * four pieces of local UI state: the pager state, the current tab derived from it, and one
     * transition state per dialog. Every other value comes from state. Tab taps, swipes, guide
     * clicks and notice dismissals write back into state or call the callbacks.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun LiveHomeContent(
        modifier: Modifier = Modifier,
        state: LiveViewModel.LiveState,
        onRefresh: (Int) -> Unit,
        onLoadMore: (Int) -> Unit,
        onPageChange: (Int) -> Unit,
        onClickRank: () -> Unit,
        onOpenMyLive: () -> Unit,
        onOpenChat: () -> Unit,
        onClickMyWelviLio: () -> Unit,
        onClickGuardLevel: () -> Unit,
        onClickPackage: () -> Unit,
        onClickLiveTask: () -> Unit,
        onClickDailyTask: () -> Unit,
        onClickRainbowBean: () -> Unit,
        onClickMall: () -> Unit,
        onEnterLive: (LiveItemState) -> Unit,
        onClickTalkRoom: (ChatItemState) -> Unit,
        onClickBanner: (SearchApi.BannerBean, LiveViewModel.LiveTab) -> Unit,
        onClickKingKong: ((LiveApi.LivePageBanner) -> Unit)? = null,
        onClickRecomItem: (Int, Boolean) -> Unit,
        onGuideClick: () -> Unit,
        onClickMyFans: () -> Unit = {},
        onClickRedPacket: () -> Unit = {},
        onClickLivingNotice: (LivingNoticeState) -> Unit = {},
    ) {
        // Composed only while state.isLoading is true and removed from composition once it turns
        // false. The empty lambda means this screen runs nothing of its own from the dialog.
        if (state.isLoading) {
            LoadingDialog({})
        }
        // initialPage is read only when the pager state is first remembered. Later changes to
        // state.pageIndex reach the pager through the effects below.
        val pagerState = rememberPagerState(initialPage = state.pageIndex) { tabTitleIds.size }
        val tabIndicatorState = rememberScrollableTabState(state.pageIndex)
        // Remembered so rememberCurrentTab keeps observing the same wrapper of pagerState across
        // recompositions.
        val pagerTabSource = remember { PagerTabSource(pagerState) }
        // Read through delegation, so the snapshotFlow below sees each new value of currentTab as
        // it changes.
        val currentTab by rememberCurrentTab(pagerTabSource)
        // These three effects keep state.pageIndex and the pager in step. They are keyed on Unit,
        // so each starts once and keeps the state instance it captured at first composition.
        // snapshotFlow emits the current value first, so onPageChange also runs for the initial
        // tab.
        LaunchedEffect(Unit) {
            snapshotFlow { state.pageIndex }.collect { onPageChange(it) }
        }
        // A swipe updates currentTab, this effect copies it into state.pageIndex, and the effect
        // below then scrolls to the page already shown. snapshotFlow emits only when the value
        // changes, so writing back the same index does not loop.
        LaunchedEffect(Unit) {
            snapshotFlow { currentTab }.collect { state.pageIndex = it }
        }
        // A title tap sets state.pageIndex, and the pager animates to that page. The settled page
        // then flows back through the effect above as the same value.
        LaunchedEffect(Unit) {
            // animateScrollToPage suspends until its animation ends, and collect handles values
            // one at a time, so the next index is taken up only after the current scroll has
            // finished.
            snapshotFlow { state.pageIndex }.collect { pagerState.animateScrollToPage(it) }
        }
        // Open state of OpenLiveDialog; false means hidden. Three places set it to true: the open
        // icon in the top bar, the top guide text, and onOpenMyLive inside each tab page.
        val openLiveState = remember { MutableTransitionState(false) }
        // Open state of MoreMenuDialog. Only the more icon in the top bar opens it.
        val moreMenuState = remember { MutableTransitionState(false) }
        // Composed on every pass, but it draws nothing while both the current and target state of
        // openLiveState are false.
        OpenLiveDialog(openLiveState, onOpenMyLive, onOpenChat, state.showChatDot)
        // Arguments are passed by position, so their order has to match MoreMenuDialog's parameter
        // list. The three flags from state decide which optional items appear.
        MoreMenuDialog(
            state.showMyFans,
            state.showLiveTask,
            state.showDailyTask,
            moreMenuState,
            onClickMyWelviLio,
            onClickGuardLevel,
            onClickPackage,
            onClickMall,
            onClickLiveTask,
            onClickDailyTask,
            onClickRainbowBean,
            onClickMyFans
        )
        // Children of this Box are stacked in the order written. The column comes first, and the
        // guide, notices, red packet and notice bar are drawn over it, with NoticeBar on top.
        Box {
            // The caller's modifier applies only to this column, not to the overlays in the outer
            // Box.
            Column(modifier.fillMaxSize()) {
                TopBar.withActions(
                    content = {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Highlighting follows state.pageIndex, so a tapped title is
                            // highlighted at once, before the pager finishes animating.
                            tabTitleIds.forEachIndexed { index, titleId ->
                                Text(
                                    text = stringResource(titleId),
                                    style = if (index == state.pageIndex) titleTextStyle else subtitleTextStyle,
                                    modifier = Modifier
                                        .padding(horizontal = 8.dp)
                                        .clickable(interactionSource = null, indication = null) {
                                            // Tapping the title that is already selected writes
                                            // the same index again. snapshotFlow does not emit an
                                            // unchanged value, so no scroll starts.
                                            state.pageIndex = index
                                        }
                                )
                            }
                        }
                    },
                    actions = {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Opens the more menu by flipping its transition state. Nothing is
                            // reported to the caller.
                            Image(
                                painter = painterResource(R.drawable.ic_live_more),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(horizontal = 6.dp)
                                    .clickable { moreMenuState.targetState = true }
                            )
                            // Calls onClickRank, which LiveHomeScreen binds to the rank route.
                            Image(
                                painter = painterResource(R.drawable.ic_live_rank),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(horizontal = 6.dp)
                                    .clickable { onClickRank() }
                            )
                            // The icon that opens the live and chat choice dialog.
                            Image(
                                painter = painterResource(R.drawable.ic_live_open),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(horizontal = 6.dp)
                                    .clickable {
                                        // Runs before the dialog opens. LiveHomeScreen binds it to
                                        // viewModel.markShowGuide, so the same tap both records
                                        // the guide and opens the dialog.
                                        onGuideClick()
                                        openLiveState.targetState = true
                                    }
                            )
                        }
                    }
                )
                // Weight with fill = false gives the pager the height left under the top bar
                // without forcing it to take all of that height.
                Box(Modifier.weight(1f, fill = false)) {
                    // A null LocalOverscrollConfiguration turns off the overscroll effect for the
                    // pager and for the scrolling lists inside its pages.
                    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                        // The page index chooses the LiveTab and the ChannelState for that page.
                        // onRefresh and onLoadMore are bound to the page index, so the view model
                        // knows which tab asked. A page's onOpenMyLive only opens the dialog and
                        // does not call the outer onOpenMyLive.
                        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
                            LiveTabPage(
                                type = LiveViewModel.LiveTab.values()[page],
                                state = state.tabStates[page],
                                onRefresh = { onRefresh(page) },
                                onLoadMore = { onLoadMore(page) },
                                onOpenMyLive = { openLiveState.targetState = true },
                                onEnterLive = onEnterLive,
                                onClickTalkRoom = onClickTalkRoom,
                                onClickBanner = onClickBanner,
                                onClickKingKong = onClickKingKong,
                                onClickRecomItem = onClickRecomItem
                            )
                        }
                    }
                }
            }
            // Shown while state.showTopGuide is true and placed 40 dp below the status bar, 8 dp
            // in from the end. A tap does the same as the open icon: it marks the guide and opens
            // the dialog.
            AnimatedVisibility(
                visible = state.showTopGuide,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .windowInsetsPadding(WindowInsets.statusBars)
                    .offset((-8).dp, 40.dp),
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                Text(
                    text = stringResource(R.string.open_talk_room_tip1),
                    modifier = Modifier.clickable {
                        onGuideClick()
                        openLiveState.targetState = true
                    }
                )
            }
            // Either outcome ends with state.livingNotice set to null. A click first passes the
            // notice to onClickLivingNotice; the second lambda only clears it.
            AnimatedNoticeContent(
                Modifier
                    .windowInsetsPadding(WindowInsets.statusBars)
                    .offset(y = 10.dp),
                state.livingNotice,
                { notice ->
                    onClickLivingNotice(notice)
                    // Cleared after the callback, which has already received the notice object, so
                    // the handler never sees null.
                    state.livingNotice = null
                },
                { state.livingNotice = null }
            )
            // Gets the whole state and decides for itself whether to show, based on
            // showTalkRoomGuide. It sits 5 dp in from the end, close to the top guide text, which
            // sits 8 dp in.
            OpenTalkRoomGuide(
                Modifier
                    .align(Alignment.TopEnd)
                    .windowInsetsPadding(WindowInsets.statusBars)
                    .offset((-5).dp, 40.dp),
                state,
                onGuideClick
            )
            // Entry is 65 dp square, placed 21 dp from the end and 200 dp from the bottom. Its tap
            // has no indication, so no ripple shows over the animation.
            if (state.showRedPacket) {
                Box(
                    modifier = Modifier
                        .padding(end = 21.dp, bottom = 200.dp)
                        .size(65.dp)
                        .align(Alignment.BottomEnd)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) { onClickRedPacket() }
                ) {
                    // Plays the SVGA animation named by this asset file, filling the 65 dp box.
                    SvgaImage(Modifier.fillMaxSize(), assetName = "red_packet_entry.svga")
                }
            }
            // Notices only react to clicks while the page is visible
            val onClickNotice: ((NoticeInfo, Boolean) -> Unit)? = if (state.isResumed) {
                { notice, flag ->
                    if (!BarrageManager.handleNoticeClick(notice, flag)) {
                        // Runs only when handleNoticeClick returns false. A true result leaves
                        // state.floatNotices as it is.
                        state.floatNotices.remove(notice)
                    }
                }
            } else {
                null
            }
            // Placed under the status bar and below the top bar's height. Alpha 0 while paused
            // hides it but keeps it composed, so the list of notices is kept.
            NoticeBar(
                Modifier
                    .windowInsetsPadding(WindowInsets.statusBars)
                    .padding(top = TopBar.barHeight)
                    .alpha(if (state.isResumed) 1f else 0f),
                state.floatNotices,
                onClickNotice
            )
        }
    }

    /**
     * Shows a two-line tip box while state.showTalkRoomGuide is true. A tap calls onGuideClick,
     * and if the box is still shown after 3000 ms it calls onGuideClick by itself. The effect is
     * keyed on Unit, so it starts when the box enters composition and is cancelled if the flag
     * turns false first. If the flag later becomes true again, the timer starts afresh.
     */
    @Composable
    fun OpenTalkRoomGuide(
        modifier: Modifier = Modifier,
        state: LiveViewModel.LiveState,
        onGuideClick: () -> Unit,
    ) {
        if (state.showTalkRoomGuide) {
            // The delayed call goes through this holder, so it runs the latest onGuideClick passed
            // in even though the keyed-on-Unit effect never restarts.
            val currentOnGuideClick by rememberUpdatedState(onGuideClick)
            LaunchedEffect(Unit) {
                // 3000 ms is three seconds of display before the automatic call.
                delay(3000L)
                currentOnGuideClick()
            }
            // The caller's modifier, which carries the position, comes first. Then come a fixed
            // 127 by 54 dp size, a tap with no indication, and a light grey background clipped to
            // 8 dp corners.
            Box(
                modifier = modifier
                    .size(127.dp, 54.dp)
                    .clickable(interactionSource = null, indication = null) { onGuideClick() }
                    .clip(RoundedCornerShape(8.dp))
                    .background(colorResource(R.color.color_f5f5f5)),
                contentAlignment = Alignment.Center
            ) {
                Column {
                    Text(
                        text = stringResource(R.string.open_talk_room_tip1),
                        style = TextStyle(
                            color = AppTheme.colors.primaryText,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold
                        )
                    )
                    Text(
                        text = stringResource(R.string.open_talk_room_tip2),
                        style = TextStyle(
                            color = AppTheme.colors.secondaryText,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold
                        )
                    )
                }
            }
        }
    }

    /**
     * One pager page. RoomScreenContent sits inside PullRefreshContainer, whose indicator follows
     * state.isRefreshing, and the page's callbacks are passed down unchanged except
     * onClickKingKong.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun LiveTabPage(
        type: LiveViewModel.LiveTab,
        modifier: Modifier = Modifier,
        state: LiveViewModel.ChannelState,
        onRefresh: () -> Unit,
        onLoadMore: () -> Unit,
        onOpenMyLive: () -> Unit,
        onEnterLive: (LiveItemState) -> Unit,
        onClickTalkRoom: (ChatItemState) -> Unit,
        onClickBanner: (SearchApi.BannerBean, LiveViewModel.LiveTab) -> Unit,
        onClickKingKong: ((LiveApi.LivePageBanner) -> Unit)? = null,
        onClickRecomItem: (Int, Boolean) -> Unit,
    ) {
        // A pull gesture calls onRefresh, which LiveHomeContent has already bound to this page's
        // index.
        PullRefreshContainer(state.isRefreshing, onRefresh, modifier) {
            // RoomScreenContent is given the state and callbacks, and its result is invoked at
            // once with the trailing (). onClickKingKong is wrapped with ?.invoke, so king-kong
            // clicks do nothing when the caller passed null.
            RoomScreenContent(
                state,
                onRefresh,
                type,
                onOpenMyLive,
                onClickRecomItem,
                onClickTalkRoom,
                { onClickKingKong?.invoke(it) },
                onEnterLive,
                onClickBanner,
                onLoadMore
            )()
        }
    }

    /**
     * Full-screen dialog with an animated dark scrim and a white bottom row of menu items. Four
     * items are always shown (fans group, guard level, package, mall). My fans, live task and
     * daily task appear only when their flags are true, and rainbow bean is always last. Each item
     * closes the menu before running its action.
     */
    @Composable
    private fun MoreMenuDialog(
        showMyFans: Boolean = false,
        showLiveTask: Boolean = false,
        showDailyTask: Boolean = false,
        transitionState: MutableTransitionState<Boolean>,
        onClickWelviLio: () -> Unit,
        onClickGuardLevel: () -> Unit,
        onClickPackage: () -> Unit,
        onClickMall: () -> Unit,
        onClickLiveTask: () -> Unit,
        onClickDailyTask: () -> Unit,
        onClickRainbowBean: () -> Unit,
        onClickMyFans: () -> Unit = {},
    ) {
        // Follows transitionState. Setting targetState starts the animation, and currentState
        // catches up when it ends.
        val transition = updateTransition(transitionState)
        // The scrim fades between 60% black when visible and transparent when hidden.
        val scrimColor by transition.animateColor(label = "") { visible ->
            if (visible) Color.Black.copy(alpha = 0.6f) else Color.Transparent
        }
        // Stays shown until the closing animation has finished
        if (transitionState.currentState || transitionState.targetState) {
            // usePlatformDefaultWidth = false lets the content span the whole window width, so the
            // scrim covers the full screen.
            Dialog(
                onDismissRequest = { transitionState.targetState = false },
                properties = DialogProperties(usePlatformDefaultWidth = false)
            ) {
                // A tap on the scrim closes the menu by setting targetState to false. The dialog
                // stays composed until the fade-out finishes.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(scrimColor)
                        .clickable(interactionSource = null, indication = null) {
                            transitionState.targetState = false
                        },
                    contentAlignment = Alignment.BottomCenter
                ) {
                    // Items are spread evenly across the width. The white sheet has rounded top
                    // corners only, so it sits flat against the bottom edge.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color.White, RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
                            .padding(vertical = 20.dp),
                        horizontalArrangement = Arrangement.SpaceEvenly
                    ) {
                        // Closing comes first, so the menu starts fading out even when the action
                        // opens another screen at once.
                        MoreMenuItem(iconRes = R.drawable.ic_live_menu_fans_group, textRes = R.string.live_menu_fans_group) {
                            transitionState.targetState = false
                            onClickWelviLio()
                        }
                        MoreMenuItem(iconRes = R.drawable.ic_live_menu_guard_level, textRes = R.string.live_menu_guard_level) {
                            transitionState.targetState = false
                            onClickGuardLevel()
                        }
                        MoreMenuItem(iconRes = R.drawable.ic_live_menu_package, textRes = R.string.live_menu_package) {
                            transitionState.targetState = false
                            onClickPackage()
                        }
                        MoreMenuItem(iconRes = R.drawable.ic_live_menu_mall, textRes = R.string.live_menu_mall) {
                            transitionState.targetState = false
                            onClickMall()
                        }
                        // Flag comes from state.showMyFans. When it is false, the remaining items
                        // share the width among fewer slots.
                        if (showMyFans) {
                            MoreMenuItem(iconRes = R.drawable.ic_live_menu_my_fans, textRes = R.string.live_menu_my_fans) {
                                transitionState.targetState = false
                                onClickMyFans()
                            }
                        }
                        if (showLiveTask) {
                            MoreMenuItem(iconRes = R.drawable.ic_live_menu_live_task, textRes = R.string.live_menu_live_task) {
                                transitionState.targetState = false
                                onClickLiveTask()
                            }
                        }
                        if (showDailyTask) {
                            MoreMenuItem(iconRes = R.drawable.ic_live_menu_daily_task, textRes = R.string.live_menu_daily_task) {
                                transitionState.targetState = false
                                onClickDailyTask()
                            }
                        }
                        // Always the last item, after any of the three optional ones.
                        MoreMenuItem(iconRes = R.drawable.ic_live_menu_rainbow_bean, textRes = R.string.live_menu_rainbow_bean) {
                            transitionState.targetState = false
                            onClickRainbowBean()
                        }
                    }
                }
            }
        }
    }

    /**
     * One menu entry: a 45 dp wide column with a square icon, an optional red dot, an 8 dp gap and
     * a label of up to two lines. The whole column is clickable with an unbounded ripple.
     */
    @Composable
    private fun MoreMenuItem(
        modifier: Modifier = Modifier,
        showDot: Boolean = false,
        iconRes: Int,
        textRes: Int,
        onClick: () -> Unit,
    ) {
        // The caller's modifier goes on this outer Box. The clickable column is centred inside it.
        Box(modifier) {
            Column(
                modifier = Modifier
                    .align(Alignment.Center)
                    .width(45.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false)
                    ) { onClick() },
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // fillMaxWidth with an aspect ratio of 1 makes the icon 45 by 45 dp. The red dot
                // is drawn over the icon's own bounds.
                Image(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier
                        .redDot(showDot)
                        .fillMaxWidth()
                        .aspectRatio(1f)
                )
                Spacer(Modifier.height(8.dp))
                // requiredWidth ignores the 45 dp limit of the column, so the label is measured at
                // 80 dp and centred over the slot. This lets it spread sideways before it
                // ellipsizes after two lines.
                Text(
                    text = stringResource(textRes),
                    modifier = Modifier.requiredWidth(80.dp),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = TextStyle(
                        color = AppTheme.colors.secondaryText,
                        fontSize = 13.sp,
                        textAlign = TextAlign.Center
                    )
                )
            }
        }
    }

    /** A small red dot over the top-end corner of the content when [show]. */
    private fun Modifier.redDot(show: Boolean): Modifier = drawWithContent {
        // Content is drawn first, so the dot is painted over the icon.
        drawContent()
        if (show) {
            // With a 4 dp radius at a density of 3 the radius is 12 px. For a 135 px wide icon the
            // centre lands at (123, 12), so the circle touches the top and end edges.
            val radius = 4.dp.toPx()
            drawCircle(Color.Red, radius, Offset(size.width - radius, radius))
        }
    }

    /**
     * Works like MoreMenuDialog, with the same scrim, sheet and close-then-act order, but holds
     * only two items: opening one's own live and opening a chat room. The chat item carries a red
     * dot when showChatDot is true.
     */
    @Composable
    private fun OpenLiveDialog(
        transitionState: MutableTransitionState<Boolean>,
        onOpenMyLive: () -> Unit,
        onOpenChat: () -> Unit,
        showChatDot: Boolean,
    ) {
        val transition = updateTransition(transitionState)
        val scrimColor by transition.animateColor(label = "") { visible ->
            if (visible) Color.Black.copy(alpha = 0.6f) else Color.Transparent
        }
        // Stays shown until the closing animation has finished
        if (transitionState.currentState || transitionState.targetState) {
            Dialog(
                onDismissRequest = { transitionState.targetState = false },
                properties = DialogProperties(usePlatformDefaultWidth = false)
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(scrimColor)
                        .clickable(interactionSource = null, indication = null) {
                            transitionState.targetState = false
                        },
                    contentAlignment = Alignment.BottomCenter
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color.White, RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
                            .padding(vertical = 20.dp),
                        horizontalArrangement = Arrangement.SpaceEvenly
                    ) {
                        // Closes the dialog, then calls onOpenMyLive, which LiveHomeScreen binds
                        // to onOpenMyLiveClick.
                        MoreMenuItem(iconRes = R.drawable.ic_live_open_my_live, textRes = R.string.live_open_my_live) {
                            transitionState.targetState = false
                            onOpenMyLive()
                        }
                        // The only item in either dialog that passes showDot. Its action is the
                        // caller's onOpenChat, wrapped in leaveRoomThen.
                        MoreMenuItem(
                            showDot = showChatDot,
                            iconRes = R.drawable.ic_live_open_chat,
                            textRes = R.string.live_open_chat
                        ) {
                            transitionState.targetState = false
                            onOpenChat()
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the rank page by route. Nothing is reported.
     */
    private fun onRankClick(context: Context) {
        context.navTo("/live/videoLiveRank")
    }

    private fun onOpenMyLiveClick(context: Context) {
        // While RoomNavigator reports a running room, only a toast is shown and no navigation
        // happens.
        if (RoomNavigator.getRunningRoom() != null) {
            showToast(context, R.string.cant_leave_room_now)
        } else {
            // The !! throws if no LiveRoomController is registered with TheRouter. The user's own
            // live is the room with their uid.
            val controller = TheRouter.get(LiveRoomController::class.java)!!
            controller.gotoLive(UserSession.getUid())
        }
    }

    /**
     * The backpack opens first, then the entry is reported with LIVE_PAGE_TOP as its source.
     */
    private fun onLivePageTopPackageClick(context: Context) {
        context.openItemPackage()
        BackpackAnalytics.reportEnterBackpack(BackpackAnalytics.BackpackEntrySource.LIVE_PAGE_TOP)
    }

    /**
     * Used for actions that must not start while the user is in a room. enter runs only when
     * RoomNavigator reports no running room; otherwise a toast is shown instead.
     */
    private fun leaveRoomThen(
        viewModel: LiveViewModel,
        context: Context,
        enter: () -> Unit
    ) {
        // Runs before the room check, so the open-live guide is dismissed even when the action is
        // then blocked.
        viewModel.dismissOpenLiveGuide()
        if (RoomNavigator.getRunningRoom() != null) {
            showToast(context, R.string.cant_leave_room_now)
        } else {
            enter()
        }
    }

    /**
     * Reports the bean exchange entry with MORE as its source before opening the exchange route.
     */
    private fun onLiveTransitionRainbowBeanClick(context: Context) {
        SensorsTracker.trackEventPairs("enter_bean_exchange", "enterBeanExchange" to BeanExchangeSource.MORE.value)
        context.navTo("/rainbowBean/RainbowBean2Cash")
    }

    /**
     * Opens the route as is, with no tracking and no room check.
     */
    private fun onLiveTransitionWelviLioClick(context: Context) {
        context.navTo("/welviLio/myWelviLio")
    }

    private fun onLiveTransitionLevelClick(context: Context) {
        // #UID# of the page is the owner of the room open now (0 outside a room).
        context.navToWeb(GlobalConfig.guardianLevelUrl) { page ->
            val roomOwner: Int = RoomNavigator.getRunningRoom()?.rid ?: 0
            page.putUid(roomOwner)
        }
    }

    /**
     * The uid rule is the same as for the guard level page: the owner of the running room, or 0
     * outside a room.
     */
    private fun onMyFansClick(context: Context) {
        context.navToWeb(GlobalConfig.fansUrl) { page ->
            val roomOwner: Int = RoomNavigator.getRunningRoom()?.rid ?: 0
            page.putUid(roomOwner)
        }
    }

    /**
     * The mall opens first, then the store entry is reported with LIVE_PAGE_TOP as its source.
     */
    private fun onLiveTransitionMallClick(context: Context) {
        context.openDressUpMall()
        StoreAnalytics.trackEnterStore(StoreAnalytics.EntrySource.LIVE_PAGE_TOP)
    }

    /**
     * The event reports the current user's uid as toUid. type=1 selects this entry's task page.
     */
    private fun onLiveTransitionLiveTaskClick(context: Context) {
        SensorsTracker.trackEventPairs("show_anchor_task_page", "toUid" to UserSession.getUid())
        // Parameters are appended with '&', so roomTaskUrl is expected to already carry a query
        // string.
        context.navToWeb(GlobalConfig.roomTaskUrl + "&type=1")
    }

    private fun onLiveTransitionDailyTaskClick(viewModel: LiveViewModel, context: Context) {
        // A different event name from the live task handler, with the same toUid value.
        SensorsTracker.trackEventPairs("show_daily_task_page", "toUid" to UserSession.getUid())
        val roomId = viewModel.roomId
        // A null or 0 roomId leaves out rid and mode. For example, roomId 123 and roomMode 2 give
        // roomTaskUrl + "&rid=123&mode=2&type=3".
        val url = if (roomId != null && roomId != 0) {
            GlobalConfig.roomTaskUrl + "&rid=" + viewModel.roomId + "&mode=" + viewModel.roomMode + "&type=3"
        } else {
            GlobalConfig.roomTaskUrl + "&type=3"
        }
        context.navToWeb(url)
    }

    private fun onLiveItemClick(item: LiveItemState) {
        // The fourth argument reports the live list as the entry source.
        val controller = TheRouter.get(LiveRoomController::class.java)!!
        // A locked room asks for its password; the third argument is true only when pkStatus is 1.
        controller.gotoLive(item.uid, item.lock, item.pkStatus == 1, EnterSource.LIVE_LIST.value)
    }

    private fun onClickTalkRoom(item: ChatItemState) {
        val from = EnterSource.LIVE_LIST.value
        // Talk rooms, the user's own included, are entered through TalkRoomManager with LIVE_LIST
        // as the source; a locked room's password is asked on the way in.
        TalkRoomManager.enterRoom(item.uid, from)
    }

    private fun onLivingNoticeClick(notice: LivingNoticeState) {
        val from = EnterSource.LIVING_NOTICE.value
        // A talk room (liveType 1) goes through TalkRoomManager. Every other room goes through
        // LiveRoomController, with lock and pkStatus handled as in onLiveItemClick.
        if (notice.liveType == NoticeTab.TALK.code) {
            TalkRoomManager.enterRoom(notice.uid, from)
        } else {
            val controller = TheRouter.get(LiveRoomController::class.java)!!
            controller.gotoLive(notice.uid, notice.lock, notice.pkStatus == 1, from)
        }
    }

    /**
     * A user who is live at the moment opens the user dialog, tagged with the live list as its
     * source. Any other user opens the profile page. The click is reported in both cases.
     */
    private fun onRecommendItemClick(context: Context, viewModel: LiveViewModel, uid: Int, isPlayingLive: Boolean) {
        if (isPlayingLive) {
            showUserDialog(uid, enterSource = EnterSource.LIVE_LIST.value)
        } else {
            context.openUserPage(uid)
        }
        // The reported tab is 1-based: pageIndex 0 (popular) reports 1, chat room 2, and focus 3.
        val tab = viewModel.state.pageIndex + 1
        SensorsTracker.trackEvent("click_recommend_user", mapOf("toUid" to uid, "recommendUserTab" to tab))
    }

    private fun onKingKongItemClick(viewModel: LiveViewModel, item: LiveApi.LivePageBanner) {
        // jump_type 2 opens the room the banner points at (Banner.getJumpRoom). Every other type is
        // dispatched as a URI.
        if (item.jumpType == 2) {
            viewModel.openBannerRoom(item.id)
        } else {
            // The URL is built with the king-kong position type, and UriDispatcher decides where
            // it leads.
            UriDispatcher.route(item.buildBannerUrl(PositionType.LIVE_PAGE_KING_KONG))
        }
    }

    /**
     * Uses two separate mappings from tab to position. The URL only tells ChatRoom apart, while
     * the analytics also tell Hot apart. For example, a Hot banner is routed with UNKNOWN but
     * reported as MAIN_LIVE.
     */
    private fun onBannerClick(item: SearchApi.BannerBean, type: LiveViewModel.LiveTab) {
        val alsc = when (type) {
            LiveViewModel.LiveTab.ChatRoom -> PositionType.CHAT_ROOM_LIST
            else -> PositionType.UNKNOWN
        }
        // Routing comes before tracking, so the event is sent after the target has been
        // dispatched.
        UriDispatcher.route(item.buildBannerUrl(alsc))
        val bannerType = when (type) {
            LiveViewModel.LiveTab.Hot -> PositionType.MAIN_LIVE.value
            LiveViewModel.LiveTab.ChatRoom -> PositionType.CHAT_ROOM_LIST.value
            else -> PositionType.UNKNOWN.value
        }
        // Reports the position value chosen just above together with the banner's id.
        SensorsTracker.trackEventPairs("click_banner", "bannerType" to bannerType, "bannerId" to item.id)
    }

}
