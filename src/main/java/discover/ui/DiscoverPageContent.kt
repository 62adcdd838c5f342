package discover.ui

import androidx.compose.foundation.pager.rememberPagerState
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
import banner.BannerList
import com.km.core.common.extent.MomentVideoUserBundleBean
import app.moment.MomentItemState
import com.km.core.function.moment.bean.NormalMomentState
import com.km.core.model.isInFamily
import com.km.solrivo.R
import com.quavovo.solrivo.function.discover_page.DiscoverViewModel
import app.util.RefreshThrottle
import app.util.UserManager
import app.deeplink.UriDispatcher
import app.model.ConfirmDialog
import app.exitdialog.FamilyTracker
import app.comment.ui.CommentListState
import app.report.BannerPosition
import app.report.trackEvent
import link.buildBannerUrl
import app.dialog3.LoadingDialog
import locals.LocalUserId
import app.navigation.MediaType
import app.navigation.navTo
import navigation.openAlbums
import navigation.openCirclePublish
import navigation.openMomentVideo
import app.ui.option.OptionDialog
import score.scoreDialog
import app.moment.ui2.QuickSnapViewModel
import tabs.TabSaveHelper
import app.lorsatra.rememberScrollableTabState
import tabs.rememberSelectedIndex

object DiscoverPageContent {

    /**
     * The order here fixes the page indexes: 0 is hot, 1 is same city and 2 is focus. The pager's
     * page count, the branches of the page `when` and the indexes passed to refresh and loadMore
     * all depend on it.
     */
    private val HOT_TAB_TITLES = listOf(R.string.hot, R.string.same_city, R.string.focus_title)
    private val HotTextStyle = TextStyle(
        color = Color(0xFF111520),
        fontSize = 22.sp,
        fontWeight = FontWeight.Bold
    )

    private val SubtitleTextStyle = TextStyle(
        color = Color(0xFF999999),
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold
    )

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
        // The loading dialog ignores dismiss requests, so it stays until dialogText becomes null.
        model.dialogText?.let { text -> LoadingDialog(onDismissRequest = {}, text = text) }

        val context = LocalContext.current
        val quickSnapshotState = model.quickSnapshotState
        val discoverCommonState = model.commonState
        val hotState = model.hotState
        val sameCityState = model.sameCityState
        val focusState = model.focusState

        // These references are bound to this model instance, so callbacks keep acting on it.
        val onRefresh = model::refresh
        val onLoadMore = model::loadMore
        val onClickLikeOrUnLike = model::likeOrUnLike
        val onPageChange = model::changePage
        val onLoadMoreQuickSnapshot = model::loadMoreQuickSnapshot
        val onTryOpenScoreDialog = model::tryOpenScoreDialog
        val onScoreMoment = model::scoreMoment
        val onDeleteMoment = model::deleteMoment
        val onSubmitComment = model::submitComment
        // Photo taps act only on NormalMomentState. Pictures open the album at the tapped index,
        // and a null url becomes an empty string so indexes stay aligned. Any other media type
        // opens the video player, with missing fields defaulting to empty text or uid 0.
        val onClickMomentPhotoArea = { moment: MomentItemState, index: Int ->
            if (moment is NormalMomentState) {
                if (moment.mediaType == MediaType.Pic) {
                    openAlbums(
                        context,
                        moment.images.map { it.url.orEmpty() },
                        moment.owner!!.uid,
                        index
                    )
                } else {
                    openMomentVideo(
                        context,
                        MomentVideoUserBundleBean(
                            moment.video?.videoUrl.orEmpty(),
                            moment.video?.coverUrl.orEmpty(),
                            moment.owner?.uid ?: 0,
                            moment.owner?.head?.img.orEmpty(),
                            moment.owner?.name?.nick.orEmpty(),
                            moment.momentId
                        )
                    )
                }
            }
        }
        // This banner dispatches its jumpUrl as given. The king kong banner below builds its URL
        // from its position instead. Both report click_banner with their own position value.
        val onClickMomentBanner = { it: BannerList.BannerBean ->
            UriDispatcher.dispatch(it.jumpUrl)
            trackEvent(
                "click_banner",
                "bannerType" to BannerPosition.MAIN_MOMENT.value,
                "bannerId" to it.id,
            )
        }
        // The position is kept in one value so the URL and the tracked bannerType always agree.
        val onClickKingKongBanner = { it: BannerList.BannerBean ->
            val position = BannerPosition.DISCOVER_PAGE_KING_KONG
            UriDispatcher.dispatch(it.buildBannerUrl(position))
            trackEvent(
                "click_banner",
                "bannerType" to position.value,
                "bannerId" to it.id,
            )
        }
        val onClickPostMoment = {
            RefreshThrottle.launchRefresh()
            context.openCirclePublish()
        }
        val onClickHotTopic = {
            context.navTo("/moment/topic/hot")
            trackEvent("click_kingkong_topic", "uid" to UserManager.getInstance().getCurrentUser().uid)
        }
        // Family members go to their family home with the fid as a string, and everyone else goes
        // to the join page. With no current user nothing opens, but the click event is still
        // tracked.
        val onClickFamilyMoment = {
            UserManager.getInstance().getCurrentUser()?.let { currentUser ->
                if (currentUser.isInFamily) {
                    FamilyTracker.trackEnterHome(
                        currentUser.fid.toString(),
                        FamilyTracker.EnterHomeSource.DISCOVER_PAGE
                    )
                    // The fid is sent as a string under fid_key.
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
        // The topic id travels to the topic screen under topic_id_key.
        val onClickTopic = { topic: NormalMomentState.MomentTopic ->
            context.navTo("/moment/topic") {
                withString("topic_id_key", topic.topicId)
            }
        }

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
        onClickMomentBanner: (BannerList.BannerBean) -> Unit,
        onClickKingKongBanner: (BannerList.BannerBean) -> Unit,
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
        onClickTopic: (NormalMomentState.MomentTopic) -> Unit
    ) {
        // The pager starts on the page saved in the common tab state. It always has exactly as
        // many pages as there are titles.
        val pagerState = rememberPagerState(
            initialPage = discoverCommonState.currentPage,
            pageCount = { HOT_TAB_TITLES.size }
        )
        // The helper is created once and kept across recompositions, so the selected index read
        // below keeps following this same pager.
        val tabSaveHelper = remember { TabSaveHelper(pagerState) }
        val selectedTab by rememberSelectedIndex(tabSaveHelper)
        // The tab strip starts on the same saved page as the pager, so both open on the same tab.
        val tabState = rememberScrollableTabState(discoverCommonState.currentPage)
        // This tab-level loading dialog is also shown until its text is cleared, independently of
        // the page-level one.
        discoverCommonState.dialogText?.let { text ->
            LoadingDialog(onDismissRequest = {}, text = text)
        }
        // The draft text, score and anonymity flag are remembered inside this branch. They are
        // dropped when the dialog closes and seeded again from scoreTarget the next time it opens.
        // Missing target fields start as empty text, score 0 and not anonymous.
        if (discoverCommonState.isShowScoreDialog) {
            var inputScoreContent by remember {
                mutableStateOf(discoverCommonState.scoreTarget?.content ?: "")
            }
            var score by remember {
                mutableIntStateOf(discoverCommonState.scoreTarget?.score ?: 0)
            }
            var isAnonymity by remember {
                mutableStateOf(discoverCommonState.scoreTarget?.isAnonymity ?: false)
            }
            // onSubmit does not clear isShowScoreDialog; only onDismissRequest does here. With no
            // scoreTarget, submitting sends nothing.
            scoreDialog(
                inputScoreContent = inputScoreContent,
                score = score,
                isShowAnonymity = isAnonymity,
                onInputScoreChanged = { content -> inputScoreContent = content },
                onScoreChanged = { value -> score = value },
                onAnonymityChanged = { isNoAnonymity -> isAnonymity = isNoAnonymity },
                onDismissRequest = { discoverCommonState.isShowScoreDialog = false },
                onSubmit = {
                    discoverCommonState.scoreTarget
                        ?.let { target ->
                            onScoreMoment(
                                target.uid,
                                target.momentId,
                                score,
                                inputScoreContent,
                                isAnonymity
                            )
                        }
                }
            )
        }
        // curEditMoreMoment stays set after the option menu closes. The delete confirmation reads
        // it later, so it is never cleared back to null here.
        var curEditMoreMoment by remember { mutableStateOf<MomentItemState?>(null) }
        var isEditMoreMoment by remember { mutableStateOf(false) }
        // Only the owner of a moment may delete it; everyone else can report it
        val isDelete = if (LocalInspectionMode.current) {
            // Previews never offer delete, only report.
            false
        } else if (curEditMoreMoment != null) {
            // Any moment passed to onClickMore must be a NormalMomentState. The delete
            // confirmation checks the same type.
            val owner = (curEditMoreMoment as NormalMomentState).owner
            // A moment with no owner counts as someone else's, so it gets the report option.
            owner != null && owner.uid == LocalUserId.current
        } else {
            false
        }
        var isShowDeleteMomentDialog by remember { mutableStateOf(false) }
        // Confirming hides the dialog first, then deletes the moment by its id.
        if (isShowDeleteMomentDialog) {
            // 删除Moment二次确认弹窗
            ConfirmDialog.Show(
                onDismissRequest = { isShowDeleteMomentDialog = false },
                content = {
                    BasicText(text = stringResource(id = R.string.str_confirm_delete_moment_2))
                },
                cancelOnClick = { isShowDeleteMomentDialog = false }, // 取消
                confirmOnClick = {
                    isShowDeleteMomentDialog = false
                    val moment = curEditMoreMoment!!
                    check(moment is NormalMomentState) { "未适配该类型：${moment::javaClass}" }
                    onDeleteMoment(moment.id)
                }, // 删除
            )
        }
        // 举报、删除 弹窗
        val complainString = if (isDelete) stringResource(id = R.string.delete) else stringResource(id = R.string.report)
        OptionDialog.Show(
            isShow = isEditMoreMoment,
            dismissRequest = { isEditMoreMoment = false },
            text = complainString,
            clickable1 = {
                curEditMoreMoment?.let {
                    // isDelete comes from the same composition that picked the button label, so
                    // the action always matches the text shown.
                    if (isDelete) {
                        // 如果是删除，需要进项二次确认弹窗
                        isShowDeleteMomentDialog = true
                    } else {
                        onClickComplain(it)
                    }
                    // The menu closes after either choice. curEditMoreMoment is kept so the
                    // confirmation dialog can still delete the right moment.
                    isEditMoreMoment = false
                }
            }, // 举报、删除入口
            clickable2 = {
                curEditMoreMoment?.let {
                    // If no moment is selected, a tap does nothing and the menu stays open.
                    onClickShareMoment(it)
                    isEditMoreMoment = false
                }
            }
        )
        ConstraintLayout {
            // Search, actions, banner and pager are stacked top to bottom, each linked below the
            // one before. Only the search card receives the caller's modifier.
            val (searchRef, actionsRef, bannerRef, pagerRef) = createRefs()
            // Opens the report/delete/share menu for the chosen moment
            val onClickMore = { moment: MomentItemState ->
                curEditMoreMoment = moment
                isEditMoreMoment = true
            }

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

            BannerBlock(
                modifier = Modifier.constrainAs(bannerRef) { top.linkTo(actionsRef.bottom) },
                state = discoverCommonState,
                onMomentBannerClick = onClickMomentBanner,
                onKingKongBannerClick = onClickKingKongBanner
            )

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
                        // Each tab passes its own page index to refresh and loadMore, so the
                        // ViewModel acts on the matching feed.
                        0 -> {
                            TabMomentPage(
                                state = hotState,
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

                        // Only the same-city tab puts the quick snapshot block at the top of its
                        // list.
                        1 -> {
                            TabMomentPage(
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
                                    DiscoverQuickSnapshotBlock(
                                        quickSnapshotState = quickSnapshotState,
                                        onLoadMoreQuickSnapshot = onLoadMoreQuickSnapshot,
                                        onClickOtherSnapshot = onClickOtherSnapshot,
                                        onClickPostSnapshot = onClickQuickSnapshot,
                                    )
                                }
                            )
                        }

                        else -> {
                            // Every page index other than 0 and 1 shows the focus feed, but
                            // refresh and loadMore always receive 2.
                            TabMomentPage(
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
}
