/*
 * Builds the Discover screen in Jetpack Compose: a top bar, three entry tiles, a banner strip and
 * a three-tab pager of moment feeds (hot, same city, focus). DiscoverPage reads the feed states
 * from DiscoverViewModel and turns the model's methods, navigation and event tracking into
 * callbacks. It hands them all to DiscoverContent, which does not touch the view model itself.
 * DiscoverContent lays the blocks out in a ConstraintLayout and owns the local dialog state:
 * loading, score, the more-options menu and the delete confirmation. Each tab's index (0, 1 or 2)
 * is carried into refresh, load-more, score and comment calls so the model knows which feed is
 * meant, while LazyTabPager keeps the pager, the tab row and the model's current page in step.
 */
package discover.ui

import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.lorsatra.ScrollableTabState
import app.lorsatra.ScrollableTabRow
import app.moment.ui2.MomentScreen
import app.moment.ui2.VideoSnapshotList
import app.userhead.UserHeadByUrl
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import kotlinx.coroutines.launch
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import app.search.SearchApi
import com.km.core.common.extent.MomentVideoUserBundleBean
import app.moment.MomentItemState
import com.km.core.model.isInFamily
import com.km.solrivo.R
import com.quavovo.solrivo.function.discover_page.DiscoverViewModel
import app.util.RefreshThrottle
import app.util.UserManager
import app.deeplink.UriDispatcher
import app.model.ConfirmDialog
import app.exitdialog.FamilyTracker
import app.comment.ui.CommentListState
import app.report.PositionType
import app.report.trackEvent
import app.ui.buildBannerUrl
import app.dialog3.LoadingDialog
import app.media.ui.LocalCount
import app.navigation.MediaType
import app.navigation.navTo
import app.navigation.openAlbums
import app.navigation.openCirclePublish
import app.navigation.openMomentVideo
import app.ui.option.OptionDialog
import app.comment.ui2.scoreDialog
import app.moment.ui2.QuickSnapViewModel
import app.lorsatra.PagerTabSource
import app.lorsatra.rememberScrollableTabState
import app.lorsatra.rememberCurrentTab

/**
 * A singleton holding the screen's composables and shared text styles, so callers reach the entry
 * point as DiscoverPageContent.DiscoverPage; the private helpers below are only reachable from
 * inside it.
 */
object DiscoverPageContent {

    /**
     * The order of this list fixes the tab indexes: 0 is hot, 1 is same city and 2 is focus. That
     * matches the when branches in DiscoverContent and the indexes passed to refresh and
     * load-more, and the list's size is also the pager's page count, so adding a title needs a
     * matching page branch.
     */
    private val HOT_TAB_TITLES = listOf(R.string.hot, R.string.same_city, R.string.focus_title)
    /**
     * Used for the selected tab title and for the top bar's title text.
     */
    private val HotTextStyle = TextStyle(
        color = Color(0xFF111520),
        fontSize = 22.sp,
        fontWeight = FontWeight.Bold
    )

    /**
     * Used for unselected tab titles; it keeps the bold weight, so only the colour and the smaller
     * size mark a tab as not selected.
     */
    private val SubtitleTextStyle = TextStyle(
        color = Color(0xFF999999),
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold
    )

    /**
     * The model defaults to viewModel(), so a caller that passes none gets the instance scoped to
     * the current ViewModelStoreOwner. Callbacks that leave the screen (search, user, moment
     * detail, snapshots, share, complain) come from the caller; the rest are built here from the
     * model and navigation helpers.
     */
    @Composable
    fun DiscoverPage(
        modifier: Modifier = Modifier,
        model: DiscoverViewModel = viewModel(),
        onClickSearch: () -> Unit,
        onClickUser: (Int) -> Unit,
        onClickMoment: (MomentItemState) -> Unit,
        onClickQuickSnapshot: () -> Unit,
        onClickOtherSnapshot: (String) -> Unit,
        onClickShareMoment: (MomentItemState) -> Unit,
        onClickComplain: (MomentItemState) -> Unit
    ) {
        // onDismissRequest does nothing, so back presses and outside taps leave it open; the
        // dialog goes away only when model.dialogText becomes null again.
        model.dialogText?.let { text -> LoadingDialog(onDismissRequest = {}, text = text) }

        // The context is captured during composition so the navigation lambdas below can open
        // screens later, when they are invoked.
        val context = LocalContext.current
        // These states are read on each composition and passed down unchanged; DiscoverContent and
        // its children read and write them directly.
        val quickSnapshotState = model.quickSnapshotState
        val discoverCommonState = model.commonState
        val hotState = model.hotState
        val sameCityState = model.sameCityState
        val focusState = model.focusState

        // Method references bound to this model instance. refresh, loadMore and changePage take
        // the tab index or pager page, for example onRefresh(1) refreshes the same-city feed.
        val onRefresh = model::refresh
        val onLoadMore = model::loadMore
        val onClickLikeOrUnLike = model::likeOrUnLike
        val onPageChange = model::changePage
        val onLoadMoreQuickSnapshot = model::loadMoreQuickSnapshot
        val onTryOpenScoreDialog = model::tryOpenScoreDialog
        val onScoreMoment = model::scoreMoment
        val onDeleteMoment = model::deleteMoment
        val onSubmitComment = model::submitComment
        // Photo taps act only on MomentItemState. Pictures open the album at the tapped index,
        // and a null url becomes an empty string so indexes stay aligned. Any other media type
        // opens the video player, with missing fields defaulting to empty text or uid 0.
        val onClickMomentPhotoArea = { moment: MomentItemState, index: Int ->
            if (moment is MomentItemState) {
                // Example: tapping the third picture of a picture moment passes index 2 together
                // with every image url, so the album opens on that picture.
                if (moment.type == MediaType.Pic) {
                    // A picture moment must carry a momentUser: the !! throws a
                    // NullPointerException when it is null, whereas the video branch falls back to
                    // uid 0.
                    context.openAlbums(
                        moment.images.map { it.rawPic.orEmpty() },
                        moment.momentUser!!.uid,
                        index
                    )
                } else {
                    // The bundle fields go in the order path, cover, uid, avatar url, nickname,
                    // subtitle; the subtitle is passed through as it is.
                    context.openMomentVideo(
                        MomentVideoUserBundleBean(
                            moment.media?.path.orEmpty(),
                            moment.media?.cover.orEmpty(),
                            moment.momentUser?.uid ?: 0,
                            moment.momentUser?.userHeadState?.img.orEmpty(),
                            moment.momentUser?.userNickState?.nick.orEmpty(),
                            moment.subtitle
                        )
                    )
                }
            }
        }
        // The main moment banner routes its url unchanged and reports click_banner with the
        // MAIN_MOMENT position value and the banner id.
        val onClickMomentBanner = { it: SearchApi.BannerBean ->
            UriDispatcher.route(it.url)
            trackEvent(
                "click_banner",
                "bannerType" to PositionType.MAIN_MOMENT.value,
                "bannerId" to it.id,
            )
        }
        // Unlike the main banner, the king kong url is built by buildBannerUrl with the
        // DISCOVER_PAGE_KING_KONG position, and that same position's value is reported, so the
        // route and the event name the same position.
        val onClickKingKongBanner = { it: SearchApi.BannerBean ->
            val position = PositionType.DISCOVER_PAGE_KING_KONG
            UriDispatcher.route(it.buildBannerUrl(position))
            trackEvent(
                "click_banner",
                "bannerType" to position.value,
                "bannerId" to it.id,
            )
        }
        // RefreshThrottle.launchRefresh runs first, then the publish screen opens.
        val onClickPostMoment = {
            RefreshThrottle.launchRefresh()
            context.openCirclePublish()
        }
        // Opens the hot topic screen and reports click_kingkong_topic with the current user's uid.
        val onClickHotTopic = {
            context.navTo("/moment/topic/hot")
            trackEvent("click_kingkong_topic", "uid" to UserManager.getInstance().getCurrentUser().uid)
        }
        // Without a current user nothing opens, but the click_kingkong_topic event after the let
        // still fires. A user in a family goes to the family home page; anyone else goes to the
        // join page. Each path is tracked with the DISCOVER_PAGE source first.
        val onClickFamilyMoment = {
            UserManager.getInstance().getCurrentUser()?.let { currentUser ->
                if (currentUser.isInFamily()) {
                    FamilyTracker.trackEnterHome(
                        currentUser.fid.toString(),
                        FamilyTracker.EnterHomeSource.DISCOVER_PAGE
                    )
                    // The family id is passed as a string under fid_key, the same string that was
                    // just sent to the tracker.
                    context.navTo("/family/home_page") {
                        withString("fid_key", currentUser.fid.toString())
                    }
                } else {
                    FamilyTracker.trackEnterMenu(FamilyTracker.MenuSource.DISCOVER_PAGE)
                    context.navTo("/family/join_page")
                }
            }
            trackEvent("click_kingkong_topic", "uid" to UserManager.getInstance().getCurrentUser().uid)
        }
        // Opens the topic screen with the topic's id under topic_id_key.
        val onClickTopic = { topic: MomentItemState.MomentTopic ->
            context.navTo("/moment/topic") {
                withString("topic_id_key", topic.id)
            }
        }

        // Every callback built above goes to DiscoverContent; the family handler is passed under
        // the parameter name onClickFamliy.
        DiscoverContent(
            modifier = modifier,
            quickSnapshotState = quickSnapshotState,
            discoverCommonState = discoverCommonState,
            onLoadMoreQuickSnapshot = onLoadMoreQuickSnapshot,
            hotState = hotState,
            sameCityState = sameCityState,
            focusState = focusState,
            onPageChange = onPageChange,
            onClickSearch = onClickSearch,
            onClickUser = onClickUser,
            onClickMoment = onClickMoment,
            onClickMomentPhotoArea = onClickMomentPhotoArea,
            onClickMomentBanner = onClickMomentBanner,
            onClickKingKongBanner = onClickKingKongBanner,
            onClickQuickSnapshot = onClickQuickSnapshot,
            onClickOtherSnapshot = onClickOtherSnapshot,
            onLoadMore = onLoadMore,
            onRefresh = onRefresh,
            onClickShareMoment = onClickShareMoment,
            onClickLikeOrUnLike = onClickLikeOrUnLike,
            onTryOpenScoreDialog = onTryOpenScoreDialog,
            onScoreMoment = onScoreMoment,
            onClickComplain = onClickComplain,
            onDeleteMoment = onDeleteMoment,
            onSubmitComment = onSubmitComment,
            onClickPostMoment = onClickPostMoment,
            onClickHotTopic = onClickHotTopic,
            onClickFamliy = onClickFamilyMoment,
            onClickTopic = onClickTopic
        )
    }

    /**
     * Takes only state objects and callbacks, never the view model, and checks
     * LocalInspectionMode, so it can also render in a preview. It keeps the UI-local state itself:
     * the score dialog's inputs, the moment targeted by the more-options menu and the delete
     * confirmation flag.
     */
    @Composable
    fun DiscoverContent(
        modifier: Modifier = Modifier,
        quickSnapshotState: QuickSnapViewModel,
        discoverCommonState: DiscoverViewModel.TabState,
        onLoadMoreQuickSnapshot: () -> Unit,
        hotState: CommentListState,
        sameCityState: CommentListState,
        focusState: CommentListState,
        onPageChange: (Int) -> Unit,
        onClickSearch: () -> Unit,
        onClickUser: (Int) -> Unit,
        onClickMoment: (MomentItemState) -> Unit,
        onClickMomentPhotoArea: (MomentItemState, Int) -> Unit,
        onClickMomentBanner: (SearchApi.BannerBean) -> Unit,
        onClickKingKongBanner: (SearchApi.BannerBean) -> Unit,
        onClickQuickSnapshot: () -> Unit,
        onClickOtherSnapshot: (String) -> Unit,
        onLoadMore: (Int) -> Unit,
        onRefresh: (Int) -> Unit,
        onClickShareMoment: (MomentItemState) -> Unit,
        onClickLikeOrUnLike: (String, Boolean) -> Unit,
        onTryOpenScoreDialog: (Int, String) -> Unit,
        onScoreMoment: (Int, String, Int, String, Boolean) -> Unit,
        onClickComplain: (MomentItemState) -> Unit,
        onDeleteMoment: (String) -> Unit,
        onSubmitComment: (Int, String, String) -> Unit,
        onClickPostMoment: () -> Unit,
        onClickHotTopic: () -> Unit,
        onClickFamliy: () -> Unit,
        onClickTopic: (MomentItemState.MomentTopic) -> Unit
    ) {
        // The initial page comes from commonState.currentPage, so reopening the screen lands on
        // the last tab. rememberPagerState reads initialPage only when the state is first created,
        // and the page count lambda always returns 3.
        val pagerState = rememberPagerState(
            initialPage = discoverCommonState.currentPage,
            pageCount = { HOT_TAB_TITLES.size }
        )
        // Remembered once around the first pagerState; rememberPagerState hands back the same
        // object on later compositions, so the two stay paired.
        val tabSaveHelper = remember { PagerTabSource(pagerState) }
        // The selected tab index read from the helper; it picks the bold or grey title style in
        // LazyTabPager.
        val selectedTab by rememberCurrentTab(tabSaveHelper)
        // The tab row's scroll state starts at the same page as the pager.
        val tabState = rememberScrollableTabState(discoverCommonState.currentPage)
        // A second loading dialog, driven by commonState.dialogText rather than model.dialogText,
        // so both can be shown at once.
        discoverCommonState.dialogText?.let { text ->
            LoadingDialog(onDismissRequest = {}, text = text)
        }
        // The score dialog is shown while isShowScoreDialog is true, with its fields seeded from
        // scoreTarget.
        if (discoverCommonState.isShowScoreDialog) {
            // These remember calls sit inside the if, so their state is created when the dialog
            // enters composition and dropped when it leaves. Each opening therefore reseeds from
            // the current scoreTarget, while edits survive recomposition as long as it stays open.
            // Example: a target with score 4 and content "nice" opens showing 4 and "nice"; a null
            // target opens with empty text, 0 and not anonymous.
            var inputScoreContent by remember {
                mutableStateOf(discoverCommonState.scoreTarget?.content ?: "")
            }
            var score by remember {
                mutableIntStateOf(discoverCommonState.scoreTarget?.score ?: 0)
            }
            var isAnonymity by remember {
                mutableStateOf(discoverCommonState.scoreTarget?.isAnonymity ?: false)
            }
            // onConfirm calls onScoreMoment(index, id, score, text, anonymous) with the target's
            // own index only when scoreTarget is non-null, and it does not clear isShowScoreDialog
            // itself. Only onDismissRequest closes the dialog here. The anonymity callback's value
            // is stored as it is.
            scoreDialog(
                input = inputScoreContent,
                score = score,
                anonymous = isAnonymity,
                onInputChange = { content -> inputScoreContent = content },
                onScoreChange = { value -> score = value },
                onAnonymityChange = { isNoAnonymity -> isAnonymity = isNoAnonymity },
                onDismissRequest = { discoverCommonState.isShowScoreDialog = false },
                onConfirm = {
                    discoverCommonState.scoreTarget
                        ?.let { target ->
                            onScoreMoment(
                                target.index,
                                target.id,
                                score,
                                inputScoreContent,
                                isAnonymity
                            )
                        }
                }
            )
        }
        // The moment the menu acts on, plus the menu's visibility. The target stays set after the
        // menu closes, so the delete confirmation can still read it.
        var curEditMoreMoment by remember { mutableStateOf<MomentItemState?>(null) }
        var isEditMoreMoment by remember { mutableStateOf(false) }
        // Only the owner of a moment may delete it; everyone else can report it
        val isDelete = if (LocalInspectionMode.current) {
            // In inspection mode the menu always offers report, and LocalCount is never read.
            false
        } else if (curEditMoreMoment != null) {
            // Any moment passed to onClickMore must be a MomentItemState. The delete
            // confirmation checks the same type.
            val owner = (curEditMoreMoment as MomentItemState).momentUser
            // Example: an owner uid of 42 with LocalCount.current at 42 gives delete; an owner uid
            // of 7 gives report, and so does a moment with no owner.
            owner != null && owner.uid == LocalCount.current
        } else {
            false
        }
        // Set only from the menu's delete action, after curEditMoreMoment has been set.
        var isShowDeleteMomentDialog by remember { mutableStateOf(false) }
        // Confirming closes the dialog before deleting by id. The !! relies on the menu having set
        // a target first, and check throws an IllegalStateException for any other moment type.
        if (isShowDeleteMomentDialog) {
            // 删除Moment二次确认弹窗
            ConfirmDialog.show(
                onDismissRequest = { isShowDeleteMomentDialog = false },
                title = {
                    BasicText(text = stringResource(id = R.string.str_confirm_delete_moment_2))
                },
                dismissAction = { isShowDeleteMomentDialog = false }, // 取消
                confirmAction = {
                    isShowDeleteMomentDialog = false
                    val moment = curEditMoreMoment!!
                    check(moment is MomentItemState) { "未适配该类型：${moment::javaClass}" }
                    onDeleteMoment(moment.id)
                }, // 删除
            )
        }
        // 举报、删除 弹窗
        val complainString = if (isDelete) stringResource(id = R.string.delete) else stringResource(id = R.string.report)
        // The menu label follows isDelete. The report/delete action opens the confirmation for the
        // owner and calls onClickComplain for anyone else, and the menu closes in both cases.
        // Share calls onClickShareMoment and then closes. With no target, neither action does
        // anything and the menu stays open.
        OptionDialog.showOptionDialog(
            isVisible = isEditMoreMoment,
            onDismissRequest = { isEditMoreMoment = false },
            reportOrDeleteText = complainString,
            onReportOrDelete = {
                curEditMoreMoment?.let {
                    if (isDelete) {
                        // 如果是删除，需要进项二次确认弹窗
                        isShowDeleteMomentDialog = true
                    } else {
                        onClickComplain(it)
                    }
                    isEditMoreMoment = false
                }
            }, // 举报、删除入口
            onShare = {
                curEditMoreMoment?.let {
                    onClickShareMoment(it)
                    isEditMoreMoment = false
                }
            }
        )
        // The four blocks form a vertical chain through their top links: search bar, then entry
        // tiles, then banners, then the pager.
        ConstraintLayout {
            // Destructures exactly four references, one per block below.
            val (searchRef, actionsRef, bannerRef, pagerRef) = createRefs()
            // Opens the report/delete/share menu for the chosen moment
            val onClickMore = { moment: MomentItemState ->
                curEditMoreMoment = moment
                isEditMoreMoment = true
            }

            // Only the search bar receives the caller's modifier; the other blocks start from a
            // fresh Modifier.
            SearchCard(
                modifier = modifier.constrainAs(searchRef) { top.linkTo(parent.top) },
                onClickSearch = onClickSearch,
                onClickUser = onClickUser
            )

            SquareActionsBlock(
                modifier = Modifier.constrainAs(actionsRef) { top.linkTo(searchRef.bottom) },
                onClickPostMoment = onClickPostMoment,
                onClickHotTopic = onClickHotTopic,
                onClickFamliy = onClickFamliy
            )

            // The banner strip is fed the hot feed's state, whatever tab is showing.
            BannerBlock(
                modifier = Modifier.constrainAs(bannerRef) { top.linkTo(actionsRef.bottom) },
                state = hotState,
                onKingKongBannerClick = onClickKingKongBanner
            )

            // The when below maps pager pages to feeds in the same order as HOT_TAB_TITLES.
            LazyTabPager(
                modifier = Modifier.constrainAs(pagerRef) { top.linkTo(bannerRef.bottom) },
                titles = HOT_TAB_TITLES,
                selectedIndex = selectedTab,
                selectedTextStyle = HotTextStyle,
                unselectedTextStyle = SubtitleTextStyle,
                sTabState = tabState,
                pagerState = pagerState,
                pagerSaveHelper = tabSaveHelper,
                onPageChange = onPageChange,
                content = { page ->
                    when (page) {
                        // Hot feed. It is the only tab given onClickMomentBanner; the other tabs
                        // use TabMomentPage's no-op default.
                        0 -> {
                            TabMomentPage(
                                index = 0,
                                state = hotState,
                                onClickBanner = onClickMomentBanner,
                                onClickUser = onClickUser,
                                onClickMomentPhotoArea = onClickMomentPhotoArea,
                                onClickMoment = onClickMoment,
                                onSubmitComment = onSubmitComment,
                                onClickLikeOrUnLike = onClickLikeOrUnLike,
                                onTryOpenScoreDialog = onTryOpenScoreDialog,
                                onClickShareMoment = onClickShareMoment,
                                onClickTopic = onClickTopic,
                                onClickMore = onClickMore,
                                onClickRefresh = { onRefresh(0) },
                                onLoadMore = { onLoadMore(0) },
                            )
                        }

                        // Same-city feed, with the quick snapshot video list placed above the
                        // moments through firstItem.
                        1 -> {
                            TabMomentPage(
                                index = 1,
                                state = sameCityState,
                                onClickUser = onClickUser,
                                onClickMomentPhotoArea = onClickMomentPhotoArea,
                                onClickMoment = onClickMoment,
                                onSubmitComment = onSubmitComment,
                                onClickLikeOrUnLike = onClickLikeOrUnLike,
                                onTryOpenScoreDialog = onTryOpenScoreDialog,
                                onClickShareMoment = onClickShareMoment,
                                onClickTopic = onClickTopic,
                                onClickMore = onClickMore,
                                onClickRefresh = { onRefresh(1) },
                                onLoadMore = { onLoadMore(1) },
                                firstItem = {
                                    VideoSnapshotList(
                                        state = quickSnapshotState,
                                        onClickQuickSnapshot = onClickQuickSnapshot,
                                        onClickOtherVideo = onClickOtherSnapshot,
                                        onLoadMore = onLoadMoreQuickSnapshot,
                                    )
                                }
                            )
                        }

                        else -> {
                            // Any page past 1 renders the focus feed as index 2; with a page count
                            // of 3, only page 2 reaches this branch.
                            TabMomentPage(
                                index = 2,
                                state = focusState,
                                onClickUser = onClickUser,
                                onClickMomentPhotoArea = onClickMomentPhotoArea,
                                onClickMoment = onClickMoment,
                                onSubmitComment = onSubmitComment,
                                onClickLikeOrUnLike = onClickLikeOrUnLike,
                                onTryOpenScoreDialog = onTryOpenScoreDialog,
                                onClickShareMoment = onClickShareMoment,
                                onClickTopic = onClickTopic,
                                onClickMore = onClickMore,
                                onClickRefresh = { onRefresh(2) },
                                onLoadMore = { onLoadMore(2) },
                            )
                        }
                    }
                }
            )
        }
    }
    /** Top bar: the user's own avatar (opens their page), the page title and the search entry. */
    @Composable
    private fun SearchCard(
        modifier: Modifier = Modifier,
        onClickSearch: () -> Unit,
        onClickUser: (Int) -> Unit,
    ) {
        // The uid passed to onClickUser is read from LocalCount, while the avatar url comes from
        // UserManager's current user.
        val uid = LocalCount.current
        // The row is 44dp tall below the status bar inset, so its full height is the inset plus
        // 44dp.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .height(44.dp)
                .padding(start = 15.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            UserHeadByUrl(
                modifier = Modifier
                    .size(30.dp)
                    .clickable { onClickUser(uid) },
                url = UserManager.getInstance().getCurrentUser().headImg,
            )
            Spacer(Modifier.width(10.dp))
            // weight(1f) gives the title all the width left over, which pushes the search icon to
            // the row's end.
            Text(
                text = stringResource(R.string.main_bottom_tab_discover),
                modifier = Modifier.weight(1f),
                style = HotTextStyle,
            )
            // The search entry is placed last in the row and is given onClickSearch.
            SearchIconContent(onClickSearch).composeSearchIcon()
        }
    }

    /** The square's entries: post a moment, hot topics and the family. */
    @Composable
    private fun SquareActionsBlock(
        modifier: Modifier = Modifier,
        onClickPostMoment: () -> Unit,
        onClickHotTopic: () -> Unit,
        onClickFamliy: () -> Unit,
    ) {
        // The three tiles share the width equally after 10dp of padding on each side and two 5dp
        // gaps. Example: a 360dp wide screen leaves 360 - 20 - 10 = 330dp, so 110dp per tile.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(5.dp),
        ) {
            // The first two tiles use the same drawable, so only their titles tell them apart.
            SquareTile(Modifier.weight(1f), R.drawable.common__discover_topics, R.string.circle_publish, onClickPostMoment)
            SquareTile(Modifier.weight(1f), R.drawable.common__discover_topics, R.string.topic, onClickHotTopic)
            SquareTile(Modifier.weight(1f), R.drawable.common__discover_guilds, R.string.family, onClickFamliy)
        }
    }

    /** One entry tile: its picture with the title and "check more" over it. */
    @Composable
    private fun SquareTile(modifier: Modifier, image: Int, title: Int, onClick: () -> Unit) {
        // The height follows from aspectRatio: a 110dp wide tile is about 110 / 1.8181819 ≈ 60.5dp
        // tall. clip comes before clickable, so the press indication is clipped to the rounded
        // shape too.
        Box(
            modifier = modifier
                .aspectRatio(1.8181819f)
                .clip(RoundedCornerShape(12.dp))
                .clickable(onClick = onClick),
            contentAlignment = Alignment.TopStart,
        ) {
            // With Crop the image fills the whole tile and is cut to the clipped shape.
            Image(
                painter = painterResource(image),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
            // The text column is declared after the image, so it is drawn on top of it, at the
            // top-start corner.
            Column(modifier = Modifier.padding(10.dp)) {
                Text(
                    text = stringResource(title),
                    modifier = Modifier.padding(bottom = 5.dp),
                    style = TextStyle(color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Medium),
                )
                Text(
                    text = stringResource(R.string.check_more),
                    style = TextStyle(color = Color.White, fontSize = 10.sp),
                )
            }
        }
    }

    /** The king kong banners loaded with the hot feed; nothing while there are none. */
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    private fun BannerBlock(
        modifier: Modifier = Modifier,
        state: CommentListState,
        onKingKongBannerClick: (SearchApi.BannerBean) -> Unit,
    ) {
        // The banners come from state.userListState's items, and a null value counts as empty.
        val banners = state.userListState.value?.items.orEmpty()
        // With no banners, a Spacer still carries the modifier, so bannerRef is placed with zero
        // size and the pager's link to bannerRef.bottom still resolves.
        if (banners.isEmpty()) {
            Spacer(modifier)
            return
        }
        LazyRow(
            modifier = modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(5.dp),
        ) {
            // Banner ids serve as LazyRow keys, and LazyRow requires keys to be unique, so two
            // banners with the same id would make it throw. Each image is 60dp tall and about 60 ×
            // 2.6363637 ≈ 158.2dp wide.
            items(banners, key = { it.id }) { banner ->
                GlideImage(
                    model = banner.image,
                    contentDescription = null,
                    modifier = Modifier
                        .height(60.dp)
                        .aspectRatio(2.6363637f)
                        .clip(RoundedCornerShape(12.dp))
                        .clickable { onKingKongBannerClick(banner) },
                    contentScale = ContentScale.Crop,
                )
            }
        }
    }

    /**
     * The tab titles over the pager of the three feeds. A title tap scrolls the pager there; the
     * settled page is reported through [onPageChange] and keeps the tab row scrolled to it.
     */
    @Composable
    private fun LazyTabPager(
        modifier: Modifier = Modifier,
        titles: List<Int>,
        selectedIndex: Int,
        selectedTextStyle: TextStyle,
        unselectedTextStyle: TextStyle,
        sTabState: ScrollableTabState,
        pagerState: PagerState,
        pagerSaveHelper: PagerTabSource,
        onPageChange: (Int) -> Unit,
        content: @Composable (Int) -> Unit,
    ) {
        // A scope tied to this composable, needed because animateScrollToPage is a suspend call
        // started from a click handler.
        val scope = rememberCoroutineScope()
        // Keyed on pagerState, so the collector restarts only for a new pager state. snapshotFlow
        // emits the current page at once and again on each change, and every emission first
        // reports the page and then scrolls the tab row to it.
        LaunchedEffect(pagerState) {
            snapshotFlow { pagerState.currentPage }.collect { page ->
                onPageChange(page)
                sTabState.scrollToTab(page)
            }
        }
        // The pager's weight(1f) gives it all the height left below the tab row.
        Column(modifier = modifier.fillMaxSize()) {
            // The indicator is empty, so selection shows only through the title text style.
            ScrollableTabRow.ScrollableTabRow(
                modifier = Modifier.padding(start = 8.dp, top = 6.dp, bottom = 6.dp),
                state = sTabState,
                indicator = {},
                edgePadding = 10.dp,
            ) {
                // Each title is clickable without ripple; the remembered interaction source
                // belongs to that title's position in the loop.
                titles.forEachIndexed { index, title ->
                    Text(
                        text = stringResource(title),
                        modifier = Modifier
                            .padding(horizontal = 8.dp)
                            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                                // The helper is notified before the scroll starts.
                                pagerSaveHelper.onSelected()
                                // The page change this causes then reaches onPageChange and the
                                // tab row through the LaunchedEffect above, not from here.
                                scope.launch { pagerState.animateScrollToPage(index) }
                            },
                        style = if (index == selectedIndex) selectedTextStyle else unselectedTextStyle,
                    )
                }
            }
            // Each page's composable comes from content, which maps the page number to a feed.
            HorizontalPager(state = pagerState, modifier = Modifier.weight(1f)) { page ->
                content(page)
            }
        }
    }

    /**
     * One feed of the pager ([index] is its tab, which the score and comment callbacks name):
     * [firstItem] above the moments list.
     */
    @Composable
    private fun TabMomentPage(
        index: Int,
        state: CommentListState,
        onClickUser: (Int) -> Unit,
        onClickMomentPhotoArea: (MomentItemState, Int) -> Unit,
        onClickMoment: (MomentItemState) -> Unit,
        onSubmitComment: (Int, String, String) -> Unit,
        onClickLikeOrUnLike: (String, Boolean) -> Unit,
        onTryOpenScoreDialog: (Int, String) -> Unit,
        onClickShareMoment: (MomentItemState) -> Unit,
        onClickTopic: (MomentItemState.MomentTopic) -> Unit,
        onClickMore: (MomentItemState) -> Unit,
        onClickRefresh: () -> Unit,
        onLoadMore: () -> Unit,
        onClickBanner: (SearchApi.BannerBean) -> Unit = {},
        firstItem: (@Composable () -> Unit)? = null,
    ) {
        // firstItem sits above the feed and the feed's weight(1f) takes the rest; when firstItem
        // is null, the feed fills the page.
        Column(modifier = Modifier.fillMaxSize()) {
            firstItem?.invoke()
            // The item callbacks are forwarded only for MomentItemState items, while score and
            // comment calls get this tab's index added in front. Example: on tab 1, commenting
            // "hi" on moment "m9" calls onSubmitComment(1, "m9", "hi").
            MomentScreen.renderMomentFeedContent(
                modifier = Modifier.weight(1f),
                state = state,
                onClickUser = onClickUser,
                onClickMomentPhotoArea = { item, photo -> if (item is MomentItemState) onClickMomentPhotoArea(item, photo) },
                onClickMoment = { if (it is MomentItemState) onClickMoment(it) },
                onLoadMore = onLoadMore,
                onRefresh = onClickRefresh,
                onClickLikeOrUnLike = onClickLikeOrUnLike,
                onTryOpenScoreDialog = { id -> onTryOpenScoreDialog(index, id) },
                onClickShareMoment = { if (it is MomentItemState) onClickShareMoment(it) },
                onClickMore = { if (it is MomentItemState) onClickMore(it) },
                onSubmitComment = { id, text -> onSubmitComment(index, id, text) },
                onClickBanner = onClickBanner,
                onClickTopic = onClickTopic,
            )
        }
    }
}
