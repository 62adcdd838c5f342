package com.km.core.function.fans.fans_group

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.design.Theme
import app.media.ui.throttledClickable
import app.ui.state.LoadingStateContainer
import app.ui.state.ScreenState
import app.userhead.UserHead
import com.km.core.R
import com.km.core.function.fans.fans_group.FansListViewModel.FansTab
import kotlinx.coroutines.launch

private val tabTitles = listOf(R.string.live_number_of_new_fans, R.string.live_watching_fans)

/**
 * 粉丝列表面板：新增粉丝与在看粉丝两个标签页，每页是一个可加载更多的列表。点击一行把该粉丝交给
 * [onItemClick]。
 */
@Composable
fun WelviLioScreen(
    modifier: Modifier = Modifier,
    viewModel: FansListViewModel = viewModel(),
    onItemClick: (FansListViewModel.FanItem) -> Unit = {},
) {
    val pagerState = rememberPagerState { tabTitles.size }
    val scope = rememberCoroutineScope()
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(500.dp)
            .background(Theme.colors.background, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().height(52.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            tabTitles.forEachIndexed { index, titleRes ->
                val selected = pagerState.currentPage == index
                Text(
                    text = stringResource(titleRes),
                    modifier = Modifier
                        .throttledClickable { scope.launch { pagerState.animateScrollToPage(index) } }
                        .padding(horizontal = 20.dp),
                    style = TextStyle(
                        color = if (selected) Color(0xFF111520) else Color(0xFF111520).copy(alpha = 0.6f),
                        fontSize = 15.sp,
                        fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                    ),
                )
            }
        }
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
            val tab = if (page == 0) FansTab.NEW_FANS else FansTab.ONLINE_FANS
            fansList(
                state = if (tab == FansTab.NEW_FANS) viewModel.newState else viewModel.onlineState,
                onLoad = { viewModel.refresh(tab) },
                onLoadMore = { viewModel.loadMore(tab) },
                onItemClick = onItemClick,
            )
        }
    }
}

@Composable
private fun fansList(
    state: FansListViewModel.FansListState,
    onLoad: () -> Unit,
    onLoadMore: () -> Unit,
    onItemClick: (FansListViewModel.FanItem) -> Unit,
) {
    // A page loads its first page when it is first shown.
    LaunchedEffect(state) {
        if (state.items.isEmpty()) onLoad()
    }
    val screenState = when {
        state.isRefreshing() && state.items.isEmpty() -> ScreenState.LoadingState
        state.isLoadingFirst() -> ScreenState.ErrorState
        state.isLoadingMore() -> ScreenState.EmptyState
        else -> ScreenState.ContentState
    }
    val listState = rememberLazyListState()
    LoadingStateContainer(modifier = Modifier.fillMaxSize(), state = screenState, onRetry = onLoad) {
        LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
            itemsIndexed(state.items) { index, item ->
                // Reaching the last row asks for the next page; the view model ignores it when
                // nothing more can load.
                if (index == state.items.size - 1) {
                    LaunchedEffect(state.items.size) { onLoadMore() }
                }
                fanRow(item = item, onClick = onItemClick)
            }
            if (!state.isEnabled()) {
                item(content = WelviLioComposables.emptyItemContent)
            }
        }
    }
}

@Composable
private fun fanRow(item: FansListViewModel.FanItem, onClick: (FansListViewModel.FanItem) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp)
            .throttledClickable { onClick(item) }
            .padding(horizontal = 15.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        UserHead(modifier = Modifier.size(44.dp), state = item.headState)
        Column(modifier = Modifier.padding(start = 10.dp).weight(1f)) {
            Text(
                text = item.nick,
                style = TextStyle(color = Color(0xFF111520), fontSize = 14.sp, fontWeight = FontWeight.Medium),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Box(
                modifier = Modifier
                    .padding(top = 3.dp)
                    .background(Theme.colors.primary, RoundedCornerShape(50))
                    .padding(horizontal = 6.dp),
            ) {
                Text(text = "Lv.${item.level}", style = TextStyle(color = Color.White, fontSize = 10.sp))
            }
        }
        Text(
            text = stringResource(R.string.contribution_value) + " " + item.contribute,
            style = TextStyle(color = Color(0xFF999999), fontSize = 12.sp),
        )
    }
}
