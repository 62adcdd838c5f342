/*
 * Builds the follow / fans screen: a title, a three-page pager of user lists in default, distance
 * and active-time order, and a confirm dialog before unfollowing. ShowTabPage keeps its selected
 * tab, the pager page and the caller's defPosition in step through several snapshotFlow
 * collectors, and reports changes through onTabChanged and onTabSelected. FocusScreenState owns
 * one UserListState per sort order, and each list holds observable UserItem rows whose follow
 * state can change in place. FocusScreen connects a FocusListViewModel to TabPagerContent by
 * turning each tab index into a SortOrder, while UserList and UserItemRow draw one list and one
 * row.
 */
package app.userfocus

import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.km.solrivo.R
import app.lorsatra.ScrollableTabState
import kotlinx.coroutines.flow.drop
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.chat.nick.UserNick
import app.chat.nick.UserNickState
import app.focus.FocusTypeSelector
import app.focus.ProfileEditState
import app.focus2.FocusManager
import app.loadstate.LoadStateHolder
import app.model.ConfirmDialog
import app.lorsatra.ScrollableTabRow
import app.navigation.openUserPage
import app.ui.state.LoadingStateContainer
import app.ui.state.ScreenState
import app.userhead.UserHead
import app.userhead.UserHeadState
import time.formatDistance
import time.timeAgo

// 展示关注粉丝tab
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FocusPage.ShowTabPage(
    defPosition: Int,
    focusState: FocusPage.FocusScreenState,
    tabState: ScrollableTabState,
    modifier: Modifier,
    onTabChanged: (Int) -> Unit,
    onTabSelected: (Int) -> Unit,
    onRefreshAfterFailure: (Int) -> Unit,
    onLoadMore: (Int) -> Unit,
    onUserItemClick: (Int) -> Unit,
    onFocusStateClick: (Int) -> Unit,
) {

    // 状态管理
    var selectedTab by remember { mutableIntStateOf(defPosition) }
    // Zero means no dialog is shown, so a user id of 0 can never be confirmed for unfollowing.
    var unFocusUid by remember { mutableStateOf(0) }
    // 代码触发的翻页进行中
    var isScrolling by rememberSaveable { mutableStateOf(false) }

    // 设置标签页
    val pagerState = rememberPagerState(
        initialPage = defPosition,
        pageCount = { 3 },
    )
    // Becomes true while the user's finger drags the pager; the third collector below uses it to
    // end a code-driven scroll.
    val isDragged by pagerState.interactionSource.collectIsDraggedAsState()

    // A non-zero uid shows the confirm dialog; confirming unfollows that user, and every button clears it.
    if (unFocusUid != 0) {
        // The confirm action calls FocusManager.unfocus directly instead of using a caller
        // callback, so the unfollow does not pass through onFocusStateClick.
        ConfirmDialog.show(
            onDismissRequest = { unFocusUid = 0 },
            title = ComposableSingletons.cancelFocusTipLambda,
            dismissAction = { unFocusUid = 0 },
            confirmAction = {
                FocusManager.unfocus(unFocusUid)
                unFocusUid = 0
            },
        )
    }

    Column(modifier = modifier) {
        CenterAlignedTopAppBar(
            title = {
                Text(
                    stringResource(
                        when (focusState.currentTab) {
                            // This when has no else, so any new FocusTab value must be added here
                            // and in TabTitleContent.
                            FocusPage.FocusTab.Focus -> R.string.my_focus
                            FocusPage.FocusTab.Fans -> R.string.my_fans
                        }
                    )
                )
            }
        )

        // 选中的tab变化时通知（忽略初始值）
        LaunchedEffect(Unit) {
            // drop(1) skips the value present when the collector starts, so opening at defPosition
            // does not fire onTabChanged; only later tab switches do.
            snapshotFlow { selectedTab }
                .drop(1)
                .collect { onTabChanged(it) }
        }

        // 非代码触发的翻页时同步选中的tab
        LaunchedEffect(Unit) {
            // Both values are read together, so the collector runs again when either one changes.
            // While isScrolling is true, the pages that animateScrollToPage passes through are not
            // copied into selectedTab.
            snapshotFlow { isScrolling to pagerState.currentPage }
                .collect { (scrolling, page) ->
                    if (!scrolling) selectedTab = page
                }
        }

        // 用户拖动时结束代码触发的翻页状态
        LaunchedEffect(Unit) {
            // A drag hands control back to the pager, so later page changes again update
            // selectedTab.
            snapshotFlow { isDragged }
                .collect { dragged ->
                    if (dragged) isScrolling = false
                }
        }

        // 选项卡管理
        LaunchedEffect(Unit) {
            // Unlike the collector above, this one does not drop the first value, so onTabSelected
            // is also called once with defPosition when the page first appears.
            snapshotFlow { selectedTab }
                .collect { index ->
                    tabState.scrollToTab(selectedTab)
                    onTabSelected(index)
                }
        }

        // This effect runs again whenever the caller passes a new defPosition. isScrolling is set
        // before the animation starts. For example, when going from page 0 to page 2, passing page
        // 1 would otherwise set selectedTab to 1 and call onTabChanged(1).
        LaunchedEffect(defPosition) {
            isScrolling = true
            selectedTab = defPosition
            pagerState.animateScrollToPage(defPosition)
        }

        // The page index here must match the order of focusState.pages and sortOptions(), so that
        // page i shows the list the view model fills for SortOrder i.
        HorizontalPager(state = pagerState) { page ->
            val userList = when (page) {
                0 -> focusState.defaultList
                1 -> focusState.distanceList
                2 -> focusState.activeTimeList
                else -> error("找不到")
            }
            // onRefresh and onLoadMore capture this page index. onUnFocus only records the uid,
            // which makes the confirm dialog above appear.
            UserList(
                modifier = Modifier.fillMaxSize(),
                state = userList,
                onRefresh = { onRefreshAfterFailure(page) },
                onClickUser = onUserItemClick,
                onLoadMore = { onLoadMore(page) },
                onUnFocus = { focusUid: Int -> unFocusUid = focusUid },
                onFocus = onFocusStateClick
            )
        }
    }
}

/**
 * The following / fans page (route /relation/relation): one tab row of sort orders over a pager of
 * user lists. [FocusListViewModel] fills the lists; [TabPagerContent] draws them.
 */
object FocusPage {

    /** Which relation the page lists: the users I follow, or my fans. */
    enum class FocusTab { Focus, Fans }

    /** The sort codes the server takes (0, 1, 2 in this order) and their tab labels. */
    enum class SortOrder(@StringRes val label: Int) {
        /**
         * The callers use the entry's position (0, 1, 2) as both the pager page and the tab index,
         * so changing this order changes what each page shows.
         */
        Default(R.string.default_sort),
        Distance(R.string.sort_for_distance),
        ActiveTime(R.string.sort_for_online),
    }

    /** The tabs in pager order: page i shows [FocusScreenState.pages] i. */
    fun sortOptions(): List<SortOrder> = SortOrder.entries

    /** One listed user; [focusState] changes when I follow or unfollow them from the list. */
    class UserItem(
        val userId: Int,
        val avatar: UserHeadState,
        val nickState: UserNickState,
        val activeSecs: Long?,
        val distance: Int?,
        focusState: FocusManager.FocusState,
    ) {
        /**
         * Held in snapshot state, so when this value is set, the rows that read it are drawn again
         * without the list being rebuilt.
         */
        var focusState by mutableStateOf(focusState)
    }

    /**
     * One sorted list. Flags as the view model sets them: loadingMore = loaded with no rows,
     * loadingFirst = the first load failed, refreshing = a next page is loading, enabled = more pages.
     */
    class UserListState : LoadStateHolder() {
        /**
         * A snapshot list, so adding or removing users recomposes the list and updates the derived
         * listSize in UserList.
         */
        val users = mutableStateListOf<UserItem>()
    }

    /**
     * currentTab is fixed for the life of this object and only chooses the title.
     */
    class FocusScreenState(val currentTab: FocusTab) {
        val defaultList = UserListState()
        val distanceList = UserListState()
        val activeTimeList = UserListState()

        /** The lists in [sortOptions] order. */
        val pages: List<UserListState> = listOf(defaultList, distanceList, activeTimeList)

        /** A follow or unfollow request is running. */
        var isLoading by mutableStateOf(false)
    }

    /** The whole page; [backAction] closes it. */
    @Composable
    fun FocusScreen(backAction: () -> Unit) {
        // viewModel() returns the instance scoped to the current owner, so the lists survive
        // recomposition.
        val viewModel: FocusListViewModel = viewModel()
        val context = LocalContext.current
        TabPagerContent(
            state = viewModel.state,
            modifier = Modifier,
            onUnFocus = viewModel::unfollowUser,
            onBack = backAction,
            onTabChanged = { viewModel.refreshSorted(sortOptions()[it]) },
            onRefresh = { viewModel.refreshList(sortOptions()[it]) },
            onLoadMore = { viewModel.loadMoreSorted(sortOptions()[it]) },
            onUserClick = { context.openUserPage(it) },
            onFocusChanged = viewModel::followUser,
        ).invoke()
    }

    /**
     * Tab taps only report the index; the caller is expected to update
     * scrollTabState.selectedTabIndex, which drives both the indicator and the bold label.
     */
    @Composable
    fun FocusTabRow(
        modifier: Modifier,
        scrollTabState: ScrollableTabState,
        onTabSelected: (Int) -> Unit,
    ) {
        // The indicator uses getOrNull, so an index outside the tab positions draws no bar instead
        // of failing. The offset lambda centres the 20dp bar: for an 80dp tab it is (80 - 20) / 2
        // = 30dp.
        ScrollableTabRow.ScrollableTabRow(
            modifier = modifier.height(40.dp),
            state = scrollTabState,
            edgePadding = 24.dp,
            padding = PaddingValues(horizontal = 16.dp),
            indicator = { positions ->
                positions.getOrNull(scrollTabState.selectedTabIndex)?.let { position ->
                    Box(
                        // a 20dp bar centred under the tab's label
                        with(ScrollableTabRow) { Modifier.tabIndicatorOffset(position) { (it.width - 20.dp) / 2 } }
                            .height(3.dp)
                            .background(Color(0xFF111520), RoundedCornerShape(50))
                    )
                }
            },
        ) {
            // One label is drawn per SortOrder, so the tab count always matches the three pager
            // pages.
            sortOptions().forEachIndexed { index, option ->
                val selected = index == scrollTabState.selectedTabIndex
                // The selected tab is drawn bold in the dark colour and the others in grey at
                // normal weight.
                Text(
                    text = stringResource(option.label),
                    modifier = Modifier.clickable { onTabSelected(index) }.padding(vertical = 8.dp),
                    style = TextStyle(
                        color = if (selected) Color(0xFF111520) else Color(0xFF999999),
                        fontSize = 14.sp,
                        fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                    ),
                )
            }
        }
    }

    /** One sorted list with its empty / failed states; [onRefresh] retries a failed first load. */
    @Composable
    fun UserList(
        state: UserListState,
        modifier: Modifier,
        onClickUser: (Int) -> Unit,
        onUnFocus: (Int) -> Unit,
        onFocus: (Int) -> Unit,
        onRefresh: () -> Unit,
        onLoadMore: () -> Unit,
    ) {
        // Keyed on state, so a different list object gets a fresh derived size instead of reading
        // the old list.
        val listSize = remember(state) { derivedStateOf { state.users.size } }
        // The error check comes first, so if both flags are set, the retry screen is shown rather
        // than the empty one.
        val screenState = when {
            state.isLoadingFirst() -> ScreenState.ErrorState
            state.isLoadingMore() -> ScreenState.EmptyState
            else -> ScreenState.ContentState
        }
        // onRetry is only offered in the error state, where it reloads this page's first load.
        LoadingStateContainer(modifier = modifier, state = screenState, onRetry = onRefresh) {
            Box(Modifier.fillMaxSize()) {
                // The derived size is passed as state, not as a number, so this composable is not
                // recomposed on every list change.
                UserListContent(state, listSize, onLoadMore, onClickUser, onUnFocus, onFocus).Content(this)
            }
        }
    }

    /** Avatar, nick, distance / last active time, and the follow button (unfollow asks first). */
    @Composable
    fun UserItemRow(
        modifier: Modifier,
        user: UserItem,
        onClickUser: (Int) -> Unit,
        onUnFocus: (Int) -> Unit,
        onFocus: (Int) -> Unit,
    ) {
        // Clicking anywhere on the row except the follow button opens that user's page.
        Row(
            modifier = modifier.clickable { onClickUser(user.userId) }.padding(vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            UserHead(modifier = Modifier.size(48.dp), state = user.avatar)
            Spacer(Modifier.width(12.dp))
            Column(Modifier.weight(1f)) {
                UserNick(state = user.nickState, style = TextStyle(color = Color(0xFF111520), fontSize = 15.sp, fontWeight = FontWeight.Medium))
                Spacer(Modifier.height(4.dp))
                // A null distance is left out and the remaining parts are joined with " · "; with
                // a distance and an active time, both are shown separated by the dot.
                Text(
                    text = listOfNotNull(user.distance?.let { formatDistance(it) }, timeAgo(user.activeSecs)).joinToString(" · "),
                    style = TextStyle(color = Color(0xFF999999), fontSize = 12.sp),
                )
            }
            FocusTypeSelector.Item(
                focusType = when (user.focusState) {
                    // This when has no else, so every FocusManager.FocusState must be mapped here.
                    FocusManager.FocusState.I_FOCUS_HIM -> ProfileEditState.FocusState.Focus
                    FocusManager.FocusState.EACH_FOCUS -> ProfileEditState.FocusState.EachFocus
                    FocusManager.FocusState.HE_FOCUS_ME -> ProfileEditState.FocusState.BeFocused
                    FocusManager.FocusState.EACH_NO_FOCUS -> ProfileEditState.FocusState.None
                },
                onClick = { type ->
                    when (type) {
                        ProfileEditState.FocusState.Focus, ProfileEditState.FocusState.EachFocus -> onUnFocus(user.userId)
                        else -> onFocus(user.userId)
                    }
                },
            )
        }
    }
}

/** The page title: my follows or my fans. */
@Composable
internal fun TabTitleContent(state: FocusPage.FocusScreenState) {
    // Uses the same tab-to-string mapping as the app bar title in ShowTabPage, so the two must be
    // kept in step.
    Text(
        text = stringResource(
            when (state.currentTab) {
                FocusPage.FocusTab.Focus -> R.string.my_focus
                FocusPage.FocusTab.Fans -> R.string.my_fans
            }
        ),
        style = TextStyle(color = Color(0xFF111520), fontSize = 17.sp, fontWeight = FontWeight.Bold),
    )
}
