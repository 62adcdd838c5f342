package com.quavovo.solrivo.function.visit_page

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import com.km.core.function.vip.VipCenterDialogFragment
import app.report.PrivilegeType
import kotlinx.coroutines.launch
import app.ui.refresh.PullRefreshContainer
import app.media.ui.TopBar
import vip.VipCenterSource

object VisitPageScreen {

    @Composable
    fun VisitPageWithViewModel(
        modifier: Modifier = Modifier,
        viewModel: VisitViewModel = viewModel(),
        onClickBack: () -> Unit,
        onClickUser: (uid: Int, trace: Int) -> Unit,
    ) {
        val context = LocalContext.current
        val visitMeStateLoad = viewModel.visitMeState
        val meVisitStateLoad = viewModel.meVisitState
        // The refresh and load-more references receive the VisitType of the page that asked.
        VisitPageContent(
            modifier,
            visitMeStateLoad,
            meVisitStateLoad,
            onClickBack,
            viewModel::refresh,
            viewModel::loadMore,
            onClickUser,
        ) {
            // This trailing lambda is onCLickOpenVip. The source is sent as an enum ordinal, so
            // reordering VipCenterSource changes the value sent.
            VipCenterDialogFragment.newInstance(
                PrivilegeType.VISITOR.value,
                VipCenterSource.VIP_CENTER_VISITOR.ordinal
            ).showVipCenter()
        }
    }

    /**
     * Stateless layout: a top bar with two tabs over a two-page pager.
     */
    @Composable
    fun VisitPageContent(
        modifier: Modifier = Modifier,
        visitMeState: VisitViewModel.VisitLoadState,
        meVisitState: VisitViewModel.VisitLoadState,

        onClickBack: () -> Unit,
        onRefresh: (type: VisitViewModel.VisitType) -> Unit,
        onLoadMore: (type: VisitViewModel.VisitType) -> Unit,
        onClickUser: (uid: Int, trace: Int) -> Unit,
        onCLickOpenVip: () -> Unit,
    ) {
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // two pages: visitors of me, and users I visited
            val pagerState = rememberPagerState(0) { 2 }
            // Tab-click scroll animations run in this scope and are cancelled when the screen
            // leaves composition.
            val coroutineScope = rememberCoroutineScope()
            TopBar.WithNavigation(
                leftIconActionClick = onClickBack,
                topBarTitleContent = {
                    VisitPageLayout(
                        pagerState = pagerState,
                        visitMeState = visitMeState,
                        onClickVisitMe = {
                            coroutineScope.launch { pagerState.animateScrollToPage(0) }
                        },
                        onClickMeVisit = {
                            coroutineScope.launch { pagerState.animateScrollToPage(1) }
                        },
                    )
                },
            )
            // The weight gives the pager the height left below the top bar. fill = false lets it
            // take less.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f, fill = false),
            ) { page: Int ->
                val visitType = VisitViewModel.VisitType.entries[page]
                // Page index doubles as the VisitType index, so the enum order must match the
                // pager: page 0 pairs with visitMeState, page 1 with meVisitState. The page number
                // is also passed as the trace for user clicks.
                VisitList(
                    state = if (page == 0) visitMeState else meVisitState,
                    onRefresh = { onRefresh(visitType) },
                    onLoadMore = { onLoadMore(visitType) },
                    onClickUser = { uid -> onClickUser(uid, page) },
                    onOpenVip = onCLickOpenVip,
                )
            }
        }
    }

    @Composable
    fun VisitList(
        modifier: Modifier = Modifier,
        /** 列表页的数据 */
        state: VisitViewModel.VisitLoadState,
        visitType: Int = Int.MAX_VALUE,
        /** 通知刷新 */
        onRefresh: () -> Unit,
        /** 通知加载更多 */
        onLoadMore: () -> Unit,
        /** 点击用户跳转 */
        onClickUser: (uid: Int) -> Unit,
        onOpenVip: (() -> Unit)? = null,
    ) {
        // Runs once each time this list enters composition. A page the pager disposes and later
        // re-creates refreshes again.
        LaunchedEffect(Unit) {
            onRefresh.invoke()
        }
        // rememberSaveable keeps the flag across configuration changes and recreation.
        var noVisitedState by rememberSaveable { mutableStateOf(false) }
        // Keyed on the state instance, so observation restarts if a different state object is
        // passed in.
        LaunchedEffect(state) {
            state.ObserverNoDataState { noVisitedState = it }
        }
        PullRefreshContainer(refreshing = state.isRefreshing, onRefresh = onRefresh) {
            VisitListContent(
                modifier = modifier,
                state = state,
                visitType = visitType,
                onLoadMore = onLoadMore,
                onClickUser = onClickUser,
                onOpenVip = onOpenVip
            )
        }
    }


}
