/*
 * Shows the winks the current user has received, with totals for winks sent and received, paged
 * loading of the user list, and a VIP gate before a profile opens. ViewModelScreen reads the VIP
 * status from UserInfoState and passes the view model's state, loadMore and refresh into
 * WinkListContent. It also decides what a tap on a user does. WinkListContent draws the counters,
 * picks a ScreenState from the WinkState load flags, and lays out one UserStateItem per user plus
 * footers. WinkState holds the observable counters and list that the view model fills, and
 * WinkMeUserState is one row.
 */
package wink

import app.util.UserInfoState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.collections.immutable.ImmutableList
import com.km.core.function.vip.VipCenterDialogFragment
import com.km.solrivo.R
import app.ui.state.LoadingStateContainer
import app.ui.state.ScreenState
import app.chat.nick.UserNick
import app.chat.nick.UserNickState
import androidx.compose.material3.LocalTextStyle
import app.loadstate.ListFooters
import app.loadstate.LoadStateHolder
import app.report.PrivilegeType
import app.media.ui.TopBar
import app.media.ui.VipStatus
import app.media.ui.dinFontFamily
import app.userhead.UserHead
import app.userhead.UserHeadState
import app.navigation.openUserPage
import app.navigation.showAppToastRes
import vip.VipCenterSource

object WinkMeScreen {

    @Composable
    fun ViewModelScreen(
        modifier: Modifier = Modifier,
        viewModel: WinkMeViewModel = viewModel(),
        onClickBack: () -> Unit
    ) {
        val context = LocalContext.current
        // A null user state counts as NoVip. Because the value is collected as state, a change in
        // VIP status recomposes the screen, and the click lambda below then captures the new
        // status.
        val vipType = UserInfoState.userState.collectAsState().value ?: VipStatus.NoVip
        WinkListContent(
            modifier,
            state = viewModel.state,
            onClickUser = { uid ->
                if (vipType == VipStatus.NoVip) {
                    // Non-VIP users get a toast and then the VIP center dialog, which receives the
                    // wink privilege value and the source ordinal as plain ints. The profile is
                    // not opened in this branch.
                    showAppToastRes(R.string.open_vip_to_wink_toast)
                    VipCenterDialogFragment.newInstance(
                        PrivilegeType.WINK_USER_INFO.value,
                        VipCenterSource.VIP_CENTER_WINK.ordinal
                    )
                        .showVipCenter()
                } else {
                    // Any status other than NoVip goes straight to the tapped user's page.
                    context.openUserPage(uid)
                }
            },
            onClickBack = onClickBack,
            onLoadMore = viewModel::loadMore,
            onRefreshAfterFailure = viewModel::refresh,
        )
    }

    @Composable
    fun WinkListContent(
        modifier: Modifier = Modifier,
        state: WinkState,
        onClickUser: (Int) -> Unit,
        onClickBack: () -> Unit,
        onLoadMore: () -> Unit,
        onRefreshAfterFailure: () -> Unit,
    ) {
        Column(modifier.fillMaxSize().background(Color(0xFFFCFCFC))) {
            TopBar.WithNavigation(
                content = { Text(stringResource(R.string.wink)) },
                onClickBack = onClickBack,
            )
            // Two counter columns share the 84dp row by equal weight. They show the sent total on
            // the left and the received total on the right.
            Row(Modifier.fillMaxWidth().height(84.dp)) {
                Column(
                    Modifier.fillMaxSize().weight(1f, false).padding(top = 26.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = state.sendCount.toString(),
                        style = TextStyle(
                            color = Color(0xFF111520),
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = dinFontFamily
                        )
                    )
                    Spacer(Modifier.height(3.dp))
                    Text(
                        text = stringResource(R.string.send_wink),
                        style = TextStyle(color = Color(0xFF999999), fontSize = 13.sp)
                    )
                }
                Column(
                    Modifier.fillMaxSize().weight(1f, false).padding(top = 26.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = state.receiveCount.toString(),
                        style = TextStyle(
                            color = Color(0xFF111520),
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = dinFontFamily
                        )
                    )
                    Spacer(Modifier.height(3.dp))
                    Text(
                        text = stringResource(R.string.receive_wink),
                        style = TextStyle(color = Color(0xFF999999), fontSize = 13.sp)
                    )
                }
            }
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(
                        Color(0xFF858693).copy(alpha = 0.12f)
                    )
            )
            // The size is wrapped in derivedStateOf, so the LaunchedEffect keys below change only
            // when the list length changes, not on every other change to the list.
            val listSize by remember {
                derivedStateOf {
                    state.users.size
                }
            }
            // The remembered holder is overwritten on every recomposition, so the branch chain
            // below alone decides the container state.
            var loadState by remember {
                mutableStateOf<ScreenState>(ScreenState.ContentState)
            }
            // The order of the checks matters. An empty list after the first load shows EmptyState
            // even while more is loading. Before the first load, a load-more in progress shows
            // LoadingState. Everything else shows the list.
            loadState = if (state.isLoadedOnce() && state.users.isEmpty()) {
                ScreenState.EmptyState//没数据
            } else if (state.isLoadingMore()) {
                ScreenState.LoadingState
            } else {
                ScreenState.ContentState
            }
            // The retry action of the container calls the view model's refresh.
            LoadingStateContainer(state = loadState, onRetry = onRefreshAfterFailure) {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(start = 15.dp, top = 22.dp, end = 15.dp, bottom = 40.dp),
                    verticalArrangement = Arrangement.spacedBy(18.dp),
                ) {
                    // Items are keyed by uid, so uids must be unique within users; LazyColumn
                    // rejects duplicate keys. All rows share one content type, so any composed row
                    // can be reused for any other.
                    itemsIndexed(
                        state.users,
                        key = { _, item ->
                            item.uid
                        },
                        contentType = { _, _ -> "" }) { index, item ->
                        // Ask for the next page once the last item is composed.
                        LaunchedEffect(listSize) {
                            // Example: with 20 users, composing index 19 calls onLoadMore. When a
                            // page brings the list to 40, every composed row's effect restarts
                            // because listSize changed, but only index 39 matches, so the old last
                            // row does not ask again.
                            if (index == listSize - 1) {
                                onLoadMore()
                            }
                        }
                        UserStateItem(
                            state = item,
                            onClickUser = onClickUser,
                        )
                    }
                    // The end-of-list footer appears only when paging is switched off and at least
                    // one user was loaded. An empty list is left to the EmptyState of the
                    // container.
                    if (!state.isEnabled() && state.users.isNotEmpty()) {
                        item {
                            ListFooters.EndOfListFooter()
                        }
                    }
                    // While a refresh is running, a loading indicator is added as the last item
                    // below the rows.
                    if (state.isRefreshing()) {
                        item {
                            ListFooters.LoadingIndicator()
                        }
                    }
                }
            }
        }
    }

    @Composable
    fun UserStateItem(
        modifier: Modifier = Modifier,
        state: WinkMeUserState,
        onClickUser: (Int) -> Unit,
    ) {
        Row(modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // Only the 48dp avatar is clickable. Its ripple is unbounded, and each row remembers
            // its own interaction source.
            UserHead(
                modifier = Modifier.size(48.dp).clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = false)
                ) {
                    // Passes the row's uid up, so the VIP check and the page navigation happen in
                    // ViewModelScreen.
                    onClickUser(state.uid)
                },
                state = state.userHeadState
            )
            Spacer(Modifier.width(12.dp))
            Column {
                UserNick(
                    state = state.userNickState,
                    style = LocalTextStyle.current.copy(fontSize = 13.sp, fontWeight = FontWeight.Medium)
                )
                // The spacer and detail line are added only when there is detail text, so rows
                // without it stay compact.
                if (state.moreDetail.isNotEmpty()) {
                    Spacer(Modifier.height(4.dp))
                    // The detail strings are joined with no separator, for example ["a", "b"]
                    // gives "ab".
                    Text(
                        text = state.moreDetail.joinToString("") { it },
                        style = TextStyle(color = Color(0xFF999999), fontSize = 12.sp)
                    )
                }
            }
            // Takes the leftover width, which pushes the wink count to the row's end edge.
            Spacer(Modifier.fillMaxWidth().weight(1f, false))
            // The per-user wink count is formatted into the wink_num string resource.
            Text(
                text = stringResource(R.string.wink_num, state.winkTime),
                style = TextStyle(
                    color = Color(0xFF111520),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = dinFontFamily
                )
            )
        }
    }

    /**
     * Each counter is backed by Compose state, so when the view model assigns new values, the
     * screen that reads them recomposes. The load flags used above come from LoadStateHolder.
     */
    class WinkState : LoadStateHolder() {
        var sendCount by mutableIntStateOf(0)
        var receiveCount by mutableIntStateOf(0)
        /**
         * This is a snapshot state list. Adding users to it updates listSize and recomposes the
         * LazyColumn.
         */
        val users = mutableStateListOf<WinkMeUserState>()
        var pendingCount by mutableIntStateOf(0)
    }

    /**
     * One immutable row. Its uid is both the LazyColumn key and the id passed on tap, and winkTime
     * is the count shown at the row's end.
     */
    data class WinkMeUserState(
        val uid: Int,
        val userHeadState: UserHeadState,
        val userNickState: UserNickState,
        val moreDetail: ImmutableList<String>,
        val winkTime: Int
    )
}
