/*
 * Builds the Compose UI for a red-packet record screen: a route binds RedPacketRecordViewModel to
 * a stateless screen that shows a user summary card, a two-tab row and a two-page pager, with each
 * page listing sent or received records. Page 0 is always the send list and page 1 the receive
 * list, and the tab titles, the pager observer and the tab click handler all map indexes to
 * RecordType in that same order. Each page wraps its list in a loading-state container and
 * pull-to-refresh, and the list requests more data when its last row is composed. Tapping a row's
 * detail link passes the record up, and a dialog shows while the shared state's recordResult is
 * non-null and clears it on dismiss.
 */
package com.km.core.function.room_common.red_packet.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.userhead.UserHeadByUrl
import com.km.core.R
import com.km.core.function.room_common.red_packet.viewmodel.RedPacketRecordViewModel
import app.dialog3.LoadingDialog
import kotlinx.coroutines.launch
import app.ui.state.LoadingStateContainer
import app.ui.state.ScreenState
import redpacket.RedPacketRecordState
import redpacket.RedPacketRecordUiState
import app.ui.refresh.PullRefreshContainer
import app.locale.DatePatternStyle
import app.locale.LanguageManager
import app.locale.LocaleDateFormatCache
import app.lorsatra.PagerTabSource
import app.lorsatra.ScrollableTabState
import app.lorsatra.ScrollableTabRow
import app.lorsatra.ScrollableTabRow.tabIndicatorOffset
import app.lorsatra.rememberCurrentTab
import app.lorsatra.rememberScrollableTabState
import theme.AppTheme
import app.media.ui.TopBar
import app.media.ui.throttledClickable

/**
 * Order matters: index 0 is the send tab and index 1 the receive tab, matching pager page 0 (SEND)
 * and page 1 (RECEIVE).
 */
private val tabTitles = listOf(R.string.title_send, R.string.title_receive)

/**
 * The two tab styles differ only in colour, so switching tabs never changes text size or weight
 * and the fixed 60dp tab boxes keep their layout.
 */
private val selectedTabStyle = TextStyle(
    color = Color(0xFF111520),
    fontSize = 15.sp,
    fontWeight = FontWeight.Bold,
)

private val normalTabStyle = TextStyle(
    color = Color(0xFF999999),
    fontSize = 15.sp,
    fontWeight = FontWeight.Bold,
)

/**
 * Displays a single red-packet record row with time, description, value and a detail link.
 */
@Composable
private fun RecordItem(
    modifier: Modifier = Modifier,
    item: RedPacketRecordUiState,
    onClick: (RedPacketRecordUiState) -> Unit = {}
) {
    // Supplies a default 13sp dark style to every Text in the row that sets no style of its own;
    // the detail link below overrides only colour and weight.
    CompositionLocalProvider(
        LocalTextStyle provides TextStyle(color = Color(0xFF111520), fontSize = 13.sp)
    ) {
        // The creation time is stored in seconds
        val timeText = if (LocalInspectionMode.current) {
            ""
        } else {
            // Multiplying converts seconds to the milliseconds the formatter expects, e.g.
            // 1700000000 becomes 1700000000000; a null createTime falls back to 0 and formats as
            // the epoch. In inspection mode the formatter is skipped and the text is empty.
            LocaleDateFormatCache.getFormat(DatePatternStyle.MonthDayTime).format((item.createTime?.toLong() ?: 0L) * 1000)
        }
        // Sent records fill the template with sendId only; any status other than SEND or RECEIVE
        // uses the return template. A null sendId or icon becomes an empty string rather than
        // failing.
        val descText = when (item.recordState) {
            RedPacketRecordViewModel.RecordStatus.SEND ->
                stringResource(R.string.red_packet_send_record_desc_s, item.sendId ?: "")
            RedPacketRecordViewModel.RecordStatus.RECEIVE ->
                if (LanguageManager.currentLanguage != LanguageManager.AppLanguage.TAIWAN) {
                    stringResource(
                        R.string.red_packet_recv_record_desc_s,
                        item.awardList?.firstOrNull()?.itemIcon ?: "",
                        item.sendId ?: ""
                    )
                } else {
                    stringResource(
                        R.string.red_packet_recv_record_desc_s,
                        item.sendId ?: "",
                        item.awardList?.firstOrNull()?.itemIcon ?: ""
                    )
                }
            else -> stringResource(R.string.red_packet_return_record_desc_s, item.sendId ?: "")
        }
        // Sent records show cost and all other records show itemPrice, both inserted as text into
        // the worth_rainbow_coin_s template.
        val amountText = when (item.recordState) {
            RedPacketRecordViewModel.RecordStatus.SEND -> item.cost ?: ""
            else -> item.itemPrice ?: ""
        }
        // The time sits on the left at its natural width, the middle row takes the remaining
        // space, and the detail link stays on the right on one line.
        Row(
            modifier = modifier
                .heightIn(min = 52.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = timeText, modifier = Modifier.padding(horizontal = 15.dp))
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // fill = false lets the text column shrink to its content so the packet icon sits
                // right after the text instead of being pushed to the far edge.
                Column(
                    modifier = Modifier.weight(1f, fill = false)
                ) {
                    Text(text = descText, modifier = Modifier.padding(end = 5.dp))
                    Text(
                        text = stringResource(R.string.worth_rainbow_coin_s, amountText),
                        modifier = Modifier.padding(end = 5.dp)
                    )
                }
                Image(
                    painter = painterResource(R.drawable.icon_red_packet),
                    contentDescription = null,
                    modifier = Modifier.size(25.dp)
                )
            }
            Text(
                text = stringResource(R.string.check_detail),
                modifier = Modifier
                    .padding(start = 12.dp, end = 15.dp)
                    .throttledClickable(onClick = { onClick(item) }),
                color = AppTheme.colors.primary,
                fontWeight = FontWeight.Bold,
                maxLines = 1
            )
        }
    }
}

/**
 * Displays a tab switcher for send/receive records.
 */
@Composable
private fun RedPacketTabRow(
    modifier: Modifier = Modifier,
    state: ScrollableTabState,
    onClickTab: (Int) -> Unit
) {
    Column(modifier = modifier) {
        // The indicator is 30dp wide and shifted by (tab width − 29dp) / 2; with the 60dp tabs
        // that is 15.5dp, which roughly centres it under the title.
        ScrollableTabRow.ScrollableTabRow(
            state = state,
            indicator = { positions ->
                Box(
                    modifier = Modifier.tabIndicatorOffset(
                        positions[state.selectedTabIndex]
                    ) { position -> (position.width - 29.dp) / 2 }
                        .width(30.dp)
                        .height(3.dp)
                        .background(AppTheme.colors.primary, RoundedCornerShape(0.5.dp))
                )
            },
            tabs = {
                tabTitles.forEachIndexed { index, titleRes ->
                    val selected = state.selectedTabIndex == index
                    // Each tab is a fixed 60dp box, so two tabs fill exactly the 120dp width the
                    // screen gives this row.
                    Box(
                        modifier = Modifier
                            .width(60.dp)
                            .height(29.dp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = { onClickTab(index) }
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(titleRes),
                            style = if (selected) selectedTabStyle else normalTabStyle
                        )
                    }
                }
            }
        )
    }
}

/**
 * Renders the tab contents for a send or receive record page.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun RecordTabsContent(
    modifier: Modifier = Modifier,
    state: RedPacketRecordViewModel.RecordState,
    selectedType: RedPacketRecordViewModel.RecordType = RedPacketRecordViewModel.RecordType.SEND,
    onRecordSelect: (RedPacketRecordUiState) -> Unit = {},
    onLoadMore: (RedPacketRecordViewModel.RecordType) -> Unit = {},
    onRefresh: (RedPacketRecordViewModel.RecordType) -> Unit = {}
) {
    // The value is reassigned on every recomposition of this function, so the container always
    // sees a state derived from the current RecordState and the remembered initial value never
    // persists.
    var selectedTab by remember { mutableStateOf<ScreenState>(ScreenState.ContentState) }
    selectedTab = when {
        state.isLoadedOnce() && state.items.isEmpty() -> ScreenState.LoadingState
        state.isLoadingFirst() -> ScreenState.ErrorState
        else -> ScreenState.ContentState
    }
    // Keyed on state, so a new RecordState object rebuilds the derivation; count is what drives
    // the load-more trigger in RecordListContent.
    val count by remember(state) { derivedStateOf { state.items.size } }
    // Created inside the pager page, so each page keeps its own scroll position while it stays
    // composed.
    val listState = rememberLazyListState()
    // Retry and pull-to-refresh both call onRefresh with this page's type, so a refresh never
    // touches the other tab's list.
    LoadingStateContainer(
        modifier = modifier,
        state = selectedTab,
        onRetry = { onRefresh(selectedType) }
    ) {
        PullRefreshContainer(
            refreshing = state.isRefreshing(),
            onRefresh = { onRefresh(selectedType) },
            state = rememberPullToRefreshState()
        ) {
            RecordListContent(
                listState = listState,
                state = state,
                count = count,
                selectedType = selectedType,
                onRecordSelect = onRecordSelect,
                onLoadMore = onLoadMore
            )
        }
    }
}

/**
 * Two-tab red-packet record screen for send and receive records.
 */
@Composable
fun RedPacketRecordScreen(
    modifier: Modifier = Modifier,
    state: RedPacketRecordState,
    receiveState: RedPacketRecordViewModel.RecordState,
    sendState: RedPacketRecordViewModel.RecordState,
    onLoadMore: (RedPacketRecordViewModel.RecordType) -> Unit = {},
    onRefresh: (RedPacketRecordViewModel.RecordType) -> Unit = {},
    onPageChanged: (RedPacketRecordViewModel.RecordType) -> Unit = {},
    onBack: () -> Unit = {},
    onRecordDetail: (RedPacketRecordUiState) -> Unit = {}
) {
    // Reads recordResult through derivedStateOf so the dialog branch recomposes only when the
    // result switches between null and non-null.
    val isResultVisible by remember { derivedStateOf { state.recordResult != null } }
    if (state.isLoading) {
        // The empty dismiss handler means the user cannot close the loading dialog; it stays until
        // state.isLoading turns false.
        LoadingDialog(onDismissRequest = {})
    }

    if (isResultVisible) {
        // Dismissing writes null back into the shared state, which flips isResultVisible and
        // removes the dialog on the next recomposition.
        state.recordResult?.let { result ->
            showPacketDialog(bean = result, onDismiss = { state.recordResult = null })
        }
    }

    Box(modifier = modifier) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
        ) {
            TopBar.WithNavigation(
                content = { Text(text = stringResource(R.string.red_packet_record)) },
                onClickBack = onBack
            )
            // A fixed-height summary card with the avatar, the nickname cut to one line, and two
            // columns of figures.
            Column(
                modifier = Modifier
                    .padding(start = 15.dp, top = 10.dp, end = 15.dp, bottom = 20.dp)
                    .fillMaxWidth()
                    .height(170.dp)
                    .background(colorResource(R.color.color_f5f5f5), RoundedCornerShape(12.dp)),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                UserHeadByUrl(
                    modifier = Modifier
                        .padding(top = 10.dp, bottom = 6.dp)
                        .size(55.dp),
                    url = state.userInfo?.avatar
                )
                Text(
                    text = state.userInfo?.nickName ?: "",
                    modifier = Modifier.padding(horizontal = 10.dp),
                    color = colorResource(R.color.color_111520),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Row(
                    modifier = Modifier
                        .padding(top = 18.dp)
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(
                        modifier = Modifier
                            .padding(start = 15.dp)
                            .weight(1f)
                    ) {
                        // Values come straight from the state's text fields and are only wrapped
                        // by the count_s or rainbow_coin_s templates.
                        InfoRow(title = stringResource(R.string.send_gift_red_packet), value = stringResource(R.string.count_s, state.statusText))
                        Spacer(modifier = Modifier.height(8.dp))
                        InfoRow(title = stringResource(R.string.total_price), value = stringResource(R.string.rainbow_coin_s, state.amountText))
                    }
                    // A 1×20dp vertical divider at 30% opacity between the two figure columns.
                    Spacer(
                        modifier = Modifier
                            .size(1.dp, 20.dp)
                            .background(colorResource(R.color.color_111520).copy(alpha = 0.3f))
                    )
                    Column(
                        modifier = Modifier
                            .padding(start = 15.dp)
                            .weight(1f)
                    ) {
                        InfoRow(title = stringResource(R.string.receive_gift_red_packet), value = stringResource(R.string.count_s, state.dateText))
                        Spacer(modifier = Modifier.height(8.dp))
                        InfoRow(title = stringResource(R.string.total_price), value = stringResource(R.string.rainbow_coin_s, state.timeText))
                    }
                }
            }

            // The page count is fixed at 2, matching tabTitles; adding a tab needs both changed
            // together.
            val pagerState = rememberPagerState(pageCount = { 2 })
            val scope = rememberCoroutineScope()
            val tabState = rememberScrollableTabState()
            val pagerInfoForTabRow = remember { PagerTabSource(pagerState) }
            val currentPage by rememberCurrentTab(pagerInfoForTabRow)

            // Keeps the tab indicator and the selected record type in step with the pager
            LaunchedEffect(Unit) {
                // snapshotFlow emits whenever currentPage changes, including swipes, so
                // swipe-driven page changes reach onPageChanged only through this collector. The
                // effect is keyed on Unit and starts once for the life of the composition.
                snapshotFlow { currentPage }.collect { page ->
                    scope.launch { tabState.scrollToTab(page) }
                    onPageChanged(
                        if (page == 0) RedPacketRecordViewModel.RecordType.SEND
                        else RedPacketRecordViewModel.RecordType.RECEIVE
                    )
                }
            }

            // A tap moves the tab row and animates the pager in separate coroutines, so neither
            // waits for the other, and it reports the new type straight away instead of waiting
            // for the pager to settle.
            RedPacketTabRow(
                modifier = Modifier.width(120.dp),
                state = tabState,
                onClickTab = { index ->
                    pagerInfoForTabRow.onSelected()
                    scope.launch { tabState.scrollToTab(index) }
                    scope.launch { pagerState.animateScrollToPage(index) }
                    scope.launch {
                        onPageChanged(
                            if (index == 0) RedPacketRecordViewModel.RecordType.SEND
                            else RedPacketRecordViewModel.RecordType.RECEIVE
                        )
                    }
                }
            )

            // A 0.5dp hairline separating the tab row from the pages.
            Box(
                modifier = Modifier
                    .height(0.5.dp)
                    .fillMaxWidth()
                    .background(Color(0xFF858693).copy(alpha = 0.12f))
            )

            // weight(1f, fill = false) gives the pager the height left below the header, and key =
            // { it } uses the page index as the page's identity.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f, fill = false),
                key = { it }
            ) { page ->
                RecordTabsContent(
                    state = if (page == 0) sendState else receiveState,
                    selectedType = if (page == 0) RedPacketRecordViewModel.RecordType.SEND
                    else RedPacketRecordViewModel.RecordType.RECEIVE,
                    onRecordSelect = onRecordDetail,
                    onLoadMore = onLoadMore,
                    onRefresh = onRefresh
                )
            }
        }
    }
}

/**
 * Route composable that binds the ViewModel to the record screen.
 */
@Composable
fun RedPacketRecordRoute(
    modifier: Modifier = Modifier,
    viewModel: RedPacketRecordViewModel = viewModel(),
    onBack: () -> Unit = {}
) {
    // Maps every screen callback onto one ViewModel call. The detail link goes to refreshRecord,
    // while the result dialog follows uiState.recordResult.
    RedPacketRecordScreen(
        modifier = modifier,
        state = viewModel.uiState,
        receiveState = viewModel.receiveState,
        sendState = viewModel.sendState,
        onLoadMore = { viewModel.loadNextPage(it) },
        onRefresh = { viewModel.refreshList(it) },
        onPageChanged = { viewModel.switchTab(it) },
        onBack = onBack,
        onRecordDetail = { viewModel.refreshRecord(it) }
    )
}

/**
 * Shows a title and a value side by side at 13sp, 5dp apart, with the value in its own colour
 * resource.
 */
@Composable
private fun InfoRow(
    modifier: Modifier = Modifier,
    title: String,
    value: String
) {
    Row(modifier = modifier) {
        Text(
            text = title,
            color = colorResource(R.color.color_111520),
            fontSize = 13.sp
        )
        Spacer(modifier = Modifier.width(5.dp))
        Text(
            text = value,
            color = colorResource(R.color.color_F02436),
            fontSize = 13.sp
        )
    }
}


@Composable
private fun RecordListContent(
    modifier: Modifier = Modifier,
    listState: LazyListState,
    state: RedPacketRecordViewModel.RecordState,
    count: Int,
    selectedType: RedPacketRecordViewModel.RecordType,
    onRecordSelect: (RedPacketRecordUiState) -> Unit,
    onLoadMore: (RedPacketRecordViewModel.RecordType) -> Unit
) {
    // Rows have no explicit keys, so a row's identity is its position in state.items.
    LazyColumn(modifier = modifier.fillMaxSize(), state = listState) {
        itemsIndexed(items = state.items) { index, item ->
            // Requests the next page once the last loaded record is shown
            if (index == count - 1) {
                // Keyed on count, so the request fires once per list size. With 20 items it fires
                // when index 19 is composed; once a page appends more, a new last index fires it
                // again. If a load adds nothing, count stays the same and it does not refire while
                // that row stays composed.
                LaunchedEffect(count) { onLoadMore(selectedType) }
            }
            RecordItem(
                item = item,
                onClick = onRecordSelect
            )
        }
    }
}
