/*
 * Builds a two-page visit history screen in Compose: a top bar with page labels above a horizontal
 * pager, one page per visit direction. VisitPageWithViewModel reads both load states from
 * VisitViewModel and passes them, with the view model's refresh and loadMore, into
 * VisitPageContent. VisitPageContent creates the pager state and coroutine scope that the top bar
 * and the pages share, so a label tap and a swipe move the same pager. VisitList draws one list:
 * it requests a refresh when it enters composition, watches state changes, and wraps the content
 * in pull-to-refresh.
 */
package com.quavovo.solrivo.function.visit_page

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.material3.ExperimentalMaterial3Api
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
        // The view model's refresh and loadMore take a VisitType, so one pair of references serves
        // both pages, and each page chooses its type.
        VisitPageContent(
            modifier,
            visitMeStateLoad,
            meVisitStateLoad,
            onClickBack,
            viewModel::refresh,
            viewModel::loadMore,
            onClickUser,
        ) {
            // This trailing lambda becomes onCLickOpenVip; VipCenterSource's ordinal depends on
            // enum declaration order, so reordering that enum changes the value sent here.
            VipCenterDialogFragment.newInstance(
                PrivilegeType.VISITOR.value,
                VipCenterSource.VIP_CENTER_VISITOR.ordinal
            ).showVipCenter()
        }
    }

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
            // The scope is tied to this composition, so a label-driven scroll still running is
            // cancelled when the screen leaves.
            val coroutineScope = rememberCoroutineScope()
            TopBar.WithNavigation(
                onClickBack = onClickBack,
                content = {
                    // Tapping a label scrolls the pager in coroutineScope.
                    VisitPageLayout(coroutineScope, pagerState, visitMeState).PageContent()
                },
            )
            // weight with fill = false gives the pager at most the height left below the top bar,
            // and fillMaxSize then fills that share.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f, fill = false),
            ) { page: Int ->
                // Page 0 lists the visitors of me (capped for non-VIP users), page 1 the users I
                // visited; user clicks carry the page's entry source as their trace.
                VisitPagerContent(
                    visitMeState, onRefresh, onLoadMore,
                    onClickUser, onCLickOpenVip, meVisitState
                ).pageContent(this, page)
            }
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun VisitList(
        modifier: Modifier = Modifier,
        /** 列表页的数据 */
        state: VisitViewModel.VisitLoadState,
        /** 可看清的条数，之后的条目模糊显示 */
        len: Int = Int.MAX_VALUE,
        /** 通知刷新 */
        onRefresh: () -> Unit,
        /** 通知加载更多 */
        onLoadMore: () -> Unit,
        /** 点击用户跳转 */
        onClickUser: (uid: Int) -> Unit,
        onOpenVip: (() -> Unit)? = null,
    ) {
        // Keyed on Unit, this fires once each time the list enters composition, not on every new
        // state, so later reloads come only from pull-to-refresh.
        LaunchedEffect(Unit) {
            onRefresh.invoke()
        }
        // rememberSaveable keeps the flag across configuration changes; only the observer below
        // writes it.
        val noVisitedState = rememberSaveable { mutableStateOf(false) }
        // Keyed on state, so each new state instance cancels the previous observer and starts a
        // fresh one.
        LaunchedEffect(state) {
            VisitStateObserver(state, noVisitedState).observe()
        }
        PullRefreshContainer(refreshing = state.isLoadedOnce(), onRefresh = onRefresh) {
            // This call takes loadState and gridStyle, so it does not resolve to the composable of
            // the same name above; len becomes its gridStyle.
            VisitPageContent(
                modifier = modifier,
                loadState = state,
                onReload = onOpenVip,
                onLoadMore = onLoadMore,
                gridStyle = len,
                onClickUser = onClickUser
            ).renderContent()
        }
    }


}
