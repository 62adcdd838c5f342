/*
 * Draws a total ranking screen with three pages in a horizontal pager (day, week and month), a row
 * of tabs above them, and a fixed bar for the viewer's own entry. renderRankScreen owns the
 * PagerState and passes it to RankPager. RankPager keeps the selected tab and the current page in
 * step, and maps each page index to its SubTypeState and RankSubType. Each page goes through
 * renderRankContent, which picks loading, error or content from the state's flags and asks for
 * more rows when the end of the list is visible. Every row, including the own-rank bar, is drawn
 * by renderRankItem. Callbacks carry the RankSubType so the caller knows which list to load or
 * retry.
 */
package app.chat.rank

import androidx.compose.animation.core.spring
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.lorsatra.ScrollableTabState
import app.lorsatra.ScrollableTabRow
import app.lorsatra.rememberScrollableTabState
import app.media.ui.dinFontFamily as rankFontFamily
import app.ui.state.LoadingStateContainer
import app.ui.state.ScreenState
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.km.core.R
import com.km.core.function.chat.viewmodel.ChatRoomTotalRankViewModel
import kotlinx.coroutines.launch

/**
 * 总榜水平翻页：日 / 周 / 月，对应 [ChatRoomTotalRankViewModel.RankSubType.DAY] 等
 */
object ChatRoomTotalRankScreen {
    /**
     * The order of this list sets the page order: index 0 is day, 1 is week and 2 is month,
     * matching the when branches below. Its size is also the pager's page count, so a fourth title
     * would add a page that RankPager maps to the month state.
     */
    val tabTitles = listOf(
        R.string.live_rank_day,
        R.string.live_rank_week,
        R.string.live_rank_month,
    )

    /**
     * Style for the selected tab label. The muted style below uses the same color at 60% alpha and
     * the default weight.
     */
    internal val highlightTextStyle =
        TextStyle(color = Color(0xff111520), fontSize = 14.sp, fontWeight = FontWeight.Medium)
    internal val mutedTextStyle =
        TextStyle(color = Color(0xff111520).copy(alpha = 0.6f), fontSize = 14.sp)

    /**
     * Puts the pager and the own-rank bar in one white Box. The bar is the later child, so it is
     * drawn over the pager's bottom edge. Both parts read pagerState.currentPage, so the bar
     * switches to the day, week or month entry as soon as the page changes.
     */
    @Composable
    fun renderRankScreen(
        modifier: Modifier = Modifier,
        dayState: ChatRoomTotalRankViewModel.SubTypeState,
        weekState: ChatRoomTotalRankViewModel.SubTypeState,
        monthState: ChatRoomTotalRankViewModel.SubTypeState,
        onBottomReached: (ChatRoomTotalRankViewModel.RankSubType) -> Unit = {},
        onTryAgain: (ChatRoomTotalRankViewModel.RankSubType) -> Unit = {},
        onPageChanged: (Int) -> Unit = {},
        onItemClick: (ChatRoomTotalRankViewModel.RoomRankListState) -> Unit = {},
    ) {
        // The pager starts at page 0, and its page count is read through the lambda from
        // tabTitles.
        val pagerState = rememberPagerState(pageCount = { tabTitles.size })

        Box(modifier.background(Color.White)) {
            RankPager(
                modifier = Modifier.fillMaxSize().padding(top = 8.dp),
                pagerState = pagerState,
                dayState = dayState,
                weekState = weekState,
                monthState = monthState,
                onBottomReached = onBottomReached,
                onTryAgain = onTryAgain,
                onPageChanged = onPageChanged,
                onItemClick = onItemClick,
            )

            // Own rank of the visible page; above 100 it is shown as "100+"
            val myRankText = when (pagerState.currentPage) {
                // Worked example: rank 150 gives "100+" and rank 100 gives "100". A missing state
                // counts as 0 through the elvis operator, so it never takes the "100+" branch.
                0 -> if ((dayState.state?.rank ?: 0) > 100) "100+" else dayState.state?.rank.toString()
                1 -> if ((weekState.state?.rank ?: 0) > 100) "100+" else weekState.state?.rank.toString()
                2 -> if ((monthState.state?.rank ?: 0) > 100) "100+" else monthState.state?.rank.toString()
                else -> "100+"
            }

            // renderRankItem shows "-" for the text "0" and draws nothing for a null item, so the
            // bar disappears when the page has no own state.
            renderRankItem(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(68.dp)
                    .shadow(6.dp, spotColor = Color.Black.copy(alpha = 0.1f))
                    .background(Color.White)
                    .align(Alignment.BottomCenter)
                    .padding(start = 3.dp, end = 23.dp),
                text = myRankText,
                item = when (pagerState.currentPage) {
                    // This uses the same index mapping as myRankText, and both must change
                    // together with tabTitles.
                    0 -> dayState.state
                    1 -> weekState.state
                    2 -> monthState.state
                    else -> null
                },
                iconRes = R.drawable.icon_diamond_def,
                onItemClick = onItemClick,
            )
        }
    }

    /**
     * Links a tab row and a HorizontalPager through selectedTabIndex. The three effects below are
     * keyed on Unit, so each collector runs for as long as RankPager stays in composition.
     */
    @Composable
    fun RankPager(
        modifier: Modifier = Modifier,
        pagerState: PagerState,
        dayState: ChatRoomTotalRankViewModel.SubTypeState,
        weekState: ChatRoomTotalRankViewModel.SubTypeState,
        monthState: ChatRoomTotalRankViewModel.SubTypeState,
        onBottomReached: (ChatRoomTotalRankViewModel.RankSubType) -> Unit,
        onTryAgain: (ChatRoomTotalRankViewModel.RankSubType) -> Unit,
        onPageChanged: (Int) -> Unit,
        onItemClick: (ChatRoomTotalRankViewModel.RoomRankListState) -> Unit = {},
    ) {
        // The tab click handler is not a suspend context, so this scope is used to launch the
        // pager animation from it.
        val scope = rememberCoroutineScope()
        val tabState = rememberScrollableTabState()

        Column(modifier.fillMaxSize()) {
            // This index decides which tab the row scrolls to and which page is reported through
            // onPageChanged. It is saved, so it survives recreation along with the pager state.
            var selectedTabIndex by rememberSaveable { mutableIntStateOf(0) }
            val isDragged by pagerState.interactionSource.collectIsDraggedAsState()
            // Set by a tab click and cleared at the next user drag. While it is set, pages passed
            // during the animation do not overwrite selectedTabIndex. For example, an animation
            // from page 0 to page 2 does not briefly select tab 1 or report page 1.
            var autoScrollFlag by remember { mutableStateOf(false) }

            // Swipes move the selected tab, unless the scroll was started by a tab click
            LaunchedEffect(Unit) {
                // Worked example: the user drags from page 0 to page 1, the flag is cleared,
                // currentPage becomes 1, and selectedTabIndex becomes 1.
                snapshotFlow { pagerState.currentPage }.collect { page ->
                    if (!autoScrollFlag) selectedTabIndex = page
                }
            }
            // Clearing the flag when a drag starts lets a later swipe drive the tabs again after a
            // tab click.
            LaunchedEffect(Unit) {
                snapshotFlow { isDragged }.collect { dragged ->
                    if (dragged) autoScrollFlag = false
                }
            }
            // snapshotFlow emits the starting value first, so onPageChanged(0) is called once when
            // the pager appears. After that it fires once per distinct index, because snapshotFlow
            // skips equal consecutive values.
            LaunchedEffect(Unit) {
                snapshotFlow { selectedTabIndex }.collect { index ->
                    tabState.scrollToTab(index)
                    onPageChanged(index)
                }
            }

            Row(Modifier.padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                // The click sets the index and the flag before launching the animation, so the
                // page changes it causes are already suppressed.
                ScrollableTabSample(
                    state = tabState,
                    onClickTab = { index ->
                        selectedTabIndex = index
                        autoScrollFlag = true
                        scope.launch { pagerState.animateScrollToPage(index) }
                    }
                )
            }

            // A slow drag past 20% of a page snaps to the next page. The spring sets how fast the
            // snap settles. Each page is keyed by its index.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
                flingBehavior = PagerDefaults.flingBehavior(
                    state = pagerState,
                    snapAnimationSpec = spring(stiffness = 400f, visibilityThreshold = 20f),
                    snapPositionalThreshold = 0.2f,
                ),
                key = { it },
            ) { page ->
                val current = when (page) {
                    // Any page past 1 maps to the month state, matching the three titles.
                    0 -> dayState
                    1 -> weekState
                    else -> monthState
                }
                // The sub type is bound into the lambdas below so the caller learns which list
                // reached its end or needs a retry.
                val rankType = when (page) {
                    0 -> ChatRoomTotalRankViewModel.RankSubType.DAY
                    1 -> ChatRoomTotalRankViewModel.RankSubType.WEEK
                    else -> ChatRoomTotalRankViewModel.RankSubType.MONTH
                }
                // Each page composes its own content, with its own list state and loading state.
                renderRankContent(
                    modifier = Modifier.fillMaxSize(),
                    state = current,
                    onBottomReach = { onBottomReached(rankType) },
                    onTryAgain = { onTryAgain(rankType) },
                    onItemClick = onItemClick,
                )
            }
        }
    }

    /**
     * Draws the tab labels in a bordered, rounded row with an empty indicator. Highlighting
     * follows the tab state's selectedTabIndex, not the pager's page.
     */
    @Composable
    private fun ScrollableTabSample(
        modifier: Modifier = Modifier,
        state: ScrollableTabState,
        onClickTab: (Int) -> Unit,
    ) {
        Box(modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            ScrollableTabRow.ScrollableTabRow(
                modifier = Modifier.border(1.dp, colorResource(R.color.color_f5f5f5), RoundedCornerShape(15.dp)),
                state = state,
                indicator = {},
            ) {
                // Each label's index is the page index that onClickTab sends to the pager.
                tabTitles.forEachIndexed { index, item ->
                    Text(
                        stringResource(item),
                        modifier = Modifier.clickable { onClickTab(index) },
                        style = if (state.selectedTabIndex == index) highlightTextStyle else mutedTextStyle,
                    )
                }
            }
        }
    }

    /**
     * Shows one sub type's ranking list inside LoadingStateContainer and requests the next page
     * when the last row is visible.
     */
    @Composable
    internal fun renderRankContent(
        modifier: Modifier = Modifier,
        state: ChatRoomTotalRankViewModel.SubTypeState,
        onBottomReach: () -> Unit,
        onTryAgain: () -> Unit = {},
        subType: ChatRoomTotalRankViewModel.RoomType = ChatRoomTotalRankViewModel.RoomType.ROOM,
        onItemClick: (ChatRoomTotalRankViewModel.RoomRankListState) -> Unit = {},
    ) {

        val screenState = remember {
            mutableStateOf<ScreenState>(ScreenState.ContentState)
        }

        // This is recomputed on every recomposition. Loading replaces the list only while nothing
        // has been loaded yet, so loading more keeps the rows in place. An error wins over content
        // even when items exist.
        // A load is under way while refreshing (first page) or loadedOnce (next page) is set; the
        // view model marks a failed load with nothing loaded through loadingFirst.
        screenState.value = if ((state.isRefreshing() || state.isLoadedOnce()) && state.items.isEmpty()) {
            // The order of checks matters. With refreshing set, no items and loadingFirst set, the
            // screen still shows loading, because this branch is checked first. With refreshing
            // set and 20 items, it shows content unless loadingFirst is set.
            ScreenState.LoadingState
        } else if (state.isLoadingFirst()) {
            // loadingFirst selects the error view even when items are present.
            ScreenState.ErrorState
        } else {
            ScreenState.ContentState
        }

        // One holder is kept across recompositions and updated with the size of the current
        // SubTypeState. The collector below reads the delegate each time, so it always compares
        // against the latest size even though its effect is keyed only on listState.
        val itemCount by rememberUpdatedState(state.items.size)
        // Each page keeps its own remembered scroll position, because this is created inside the
        // page's composition.
        val listState = rememberLazyListState()

        // Retry is forwarded to onTryAgain, which RankPager has already bound to this page's
        // RankSubType.
        LoadingStateContainer(
            modifier = modifier,
            state = screenState.value,
            onRetry = { onTryAgain() },
        ) {
            LazyColumn(state = listState, modifier = Modifier.fillMaxSize()) {
                // The row text is the rank as a string, so a rank of 0 is drawn as "-".
                items(state.items) { item ->
                    renderRankItem(
                        modifier = Modifier.fillMaxWidth().height(68.dp),
                        text = item.rank.toString(),
                        item = item,
                        iconRes = R.drawable.icon_diamond_def,
                        onItemClick = onItemClick,
                    )
                }
            }

            // Ask for the next page once the last item becomes visible
            LaunchedEffect(listState) {
                // Worked example: with 20 items and a last visible index of 19, 19 >= 19, so
                // onBottomReach runs. An empty list never triggers it because itemCount is 0. It
                // fires again only when the last visible index changes.
                snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }
                    .collect { last ->
                        if (last != null && itemCount > 0 && last >= itemCount - 1) onBottomReach()
                    }
            }
        }
    }

    /**
     * Draws one ranking row: the rank number, the avatar, the nick and rainbowCount, then the icon
     * and the room name. The same function serves list rows and the own-rank bar.
     */
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    private fun renderRankItem(
        modifier: Modifier = Modifier,
        text: String = "",
        item: ChatRoomTotalRankViewModel.RoomRankListState?,
        iconRes: Int,
        onItemClick: (ChatRoomTotalRankViewModel.RoomRankListState) -> Unit = {},
    ) {
        // A null item composes nothing, so the modifier's height is not used and no empty space is
        // left.
        if (item != null) {
            // Paired with indication = null, clicks call onItemClick without a ripple.
            val interactionSource = remember { MutableInteractionSource() }

            Row(
                modifier = modifier.clickable(
                    interactionSource = interactionSource,
                    indication = null,
                ) { onItemClick(item) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(Modifier.size(28.dp, 20.dp), contentAlignment = Alignment.Center) {
                    // Callers pass the rank as text, so rank 0 arrives as "0" and is shown as "-".
                    val displayText = if (text == "0") "-" else text
                    // Ranks 1, 2 and 3 each get their own color. Every other rank, including 0,
                    // uses a grey at 60% alpha.
                    val color = when (item.rank) {
                        1 -> Color(0xffffb840)

                        2 -> Color(0xffa7beff)

                        3 -> Color(0xfff4b09f)

                        else -> Color(0xff858693).copy(alpha = 0.6f)
                    }
                    Text(
                        displayText,
                        style = TextStyle(
                            color = color,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = rankFontFamily,
                        )
                    )
                }

                Spacer(Modifier.width(4.dp))

                // The avatar is cropped into a 48 dp circle, and the same placeholder is shown
                // while loading and on failure.
                GlideImage(
                    model = item.headState.img,
                    contentDescription = null,
                    modifier = Modifier.size(48.dp).clip(CircleShape),
                    contentScale = ContentScale.Crop,
                    loading = placeholder(R.drawable.login_ic_hp_nor),
                    failure = placeholder(R.drawable.login_ic_hp_nor),
                )
                // The weight makes this column take the width left over by the fixed parts, so a
                // long nick is cut with an ellipsis instead of pushing the room name out.
                Column(Modifier.padding(start = 10.dp).weight(1f)) {
                    Text(
                        item.nick,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyle(
                            color = Color(0xff111520),
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    )
                    Spacer(Modifier.height(3.dp))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The small image loads the same headState.img with no placeholder. Its
                        // grey rounded background shows until the image is drawn.
                        GlideImage(
                            modifier = Modifier
                                .size(18.dp)
                                .background(Color(0xffe5e5e5), RoundedCornerShape(50)),
                            model = item.headState.img,
                            contentDescription = null,
                        )
                        Spacer(Modifier.width(4.dp))
                        // rainbowCount is shown as given, on one line with an ellipsis.
                        Text(
                            item.rainbowCount,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TextStyle(color = colorResource(R.color.color_999999), fontSize = 12.sp)
                        )
                    }
                }

                // The icon comes from the caller. Both call sites in this object pass the same
                // drawable.
                Image(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                )
                Spacer(Modifier.width(3.dp))
                // The room name has no line or overflow limit. Because it is measured before the
                // weighted column, a long name takes width away from the nick column.
                Text(
                    item.roomName,
                    style = TextStyle(
                        color = Color(0xff111520),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = rankFontFamily,
                    )
                )
            }
        }
    }
}
