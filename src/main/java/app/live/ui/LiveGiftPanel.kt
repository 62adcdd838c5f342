/*
 * Builds a two-page gift screen in Jetpack Compose, with a top bar that has a back button, a row
 * of two tabs, and a horizontal pager. Page 0 shows the lit list and page 1 shows the not-lit
 * list. giftScreenRoot reads both list states from LiveTabViewModel and passes its methods in as
 * callbacks. giftLists owns the PagerState, and giftPager keeps the selected tab index, the tab
 * row and the pager page in step in both directions. Each page shows either its gifts in a lazy
 * column or, depending on its load state, a loading or error panel, and the error panel's button
 * retries that page's theme type.
 */
package app.live.ui

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.km.solrivo.R
import kotlinx.coroutines.launch
import app.dialog3.LoadingDialog
import app.lorsatra.ScrollableTabRow
import app.lorsatra.ScrollableTabState
import app.lorsatra.rememberScrollableTabState
import app.media.ui.TopBar

/**
 * Holds no mutable state of its own; per-screen state comes from remember calls inside its
 * composables and from the UiState values passed in.
 */
object LiveGiftPanel {

    /**
     * Tab labels in page order. Its size (2) is also the pager's page count in giftLists, so index
     * 0 must stay the lit page and index 1 the not-lit page to match the when branches in
     * giftPager.
     */
    private val litStatusLabelIds = listOf(
        R.string.lit,
        R.string.not_lit
    )

    /**
     * Style of the highlighted tab label. notLitTextStyle differs only in color, so switching tabs
     * never changes label size.
     */
    private val litTextStyle = TextStyle(
        color = Color(0xFF111520),
        fontSize = 15.sp,
        fontWeight = FontWeight.Medium
    )

    private val notLitTextStyle = TextStyle(
        color = Color(0xFF999999),
        fontSize = 15.sp,
        fontWeight = FontWeight.Medium
    )

    /**
     * A tab click sets the index, raises autoScrollFlag and jumps the pager. A swipe updates the
     * index only while the flag is down, and any drag lowers it. Example: clicking tab 1 from page
     * 0 gives index 1, sets the flag and calls scrollToPage(1), and the page collector ignores the
     * new page 1. A later drag back clears the flag, so reaching page 0 sets the index to 0.
     */
    @Composable
    fun giftPager(
        modifier: Modifier = Modifier,
        pagerState: PagerState,
        litGiftList: LiveTabViewModel.UiState,
        notLitGiftList: LiveTabViewModel.UiState,
        onBottomReached: (LiveTabViewModel.ThemeType) -> Unit,
        onPageChanged: (Int) -> Unit,
        onRetry: (LiveTabViewModel.ThemeType) -> Unit = {},
    ) {
        val coroutineScope = rememberCoroutineScope()

        val scrollableTabState = rememberScrollableTabState()

        Column(
            modifier = modifier.fillMaxHeight()
        ) {
            // Starts at 0, matching the pager's default first page, and survives configuration
            // changes through rememberSaveable.
            var selectedTabIndex by rememberSaveable {
                mutableIntStateOf(0)
            }

            // True only while the user drags the pager; scrollToPage from a tab click emits no
            // drag interaction, which is how swipes are told apart from clicks.
            val isDragged by pagerState.interactionSource.collectIsDraggedAsState()

            // Set while the pager is scrolled by a tab click rather than by the user
            var autoScrollFlag by remember { mutableStateOf(false) }

            // LaunchedEffect(Unit) starts once, and each collector reads the latest autoScrollFlag
            // at every emission, so no restart is needed when the flag changes.
            LaunchedEffect(Unit) {
                // snapshotFlow emits only when currentPage changes to a different value, so frames
                // spent on the same page never touch the index.
                snapshotFlow { pagerState.currentPage }.collect { page ->
                    if (!autoScrollFlag) {
                        selectedTabIndex = page
                    }
                }
            }

            // Lowering the flag here hands control back to swipes; without it, after any tab
            // click, swiping would never update the index again.
            LaunchedEffect(Unit) {
                snapshotFlow { isDragged }.collect { dragged ->
                    if (dragged) {
                        autoScrollFlag = false
                    }
                }
            }

            // snapshotFlow also emits the starting value, so index 0 is reported through
            // onPageChanged and the tab row scrolled before any interaction.
            LaunchedEffect(Unit) {
                snapshotFlow { selectedTabIndex }.collect { index ->
                    scrollableTabState.scrollToTab(index)
                    onPageChanged(index)
                }
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The flag is raised before the pager scroll is launched, so when currentPage
                // changes the page collector already ignores it.
                giftTabRow(
                    modifier = Modifier,
                    state = scrollableTabState,
                    onClickTab = { index ->
                        selectedTabIndex = index
                        autoScrollFlag = true
                        coroutineScope.launch {
                            pagerState.scrollToPage(index)
                        }
                    }
                )
            }

            // key = { it } keys each page by its index. The when has no else branch, so any page
            // beyond 1 would render empty; the page count from litStatusLabelIds keeps it to 0 and
            // 1.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxHeight(),
                key = { it }
            ) { page ->
                when (page) {
                    0 -> {
                        // The same ThemeType goes to the bottom callback, the retry callback and
                        // themeType, so each page only ever requests its own list.
                        giftListContent(
                            state = litGiftList,
                            onBottomReach = { onBottomReached(LiveTabViewModel.ThemeType.LIGHT) },
                            onClickConfirm = { onRetry(LiveTabViewModel.ThemeType.LIGHT) },
                            themeType = LiveTabViewModel.ThemeType.LIGHT
                        )
                    }

                    1 -> {
                        giftListContent(
                            state = notLitGiftList,
                            onBottomReach = { onBottomReached(LiveTabViewModel.ThemeType.NOT_LIGHT) },
                            onClickConfirm = { onRetry(LiveTabViewModel.ThemeType.NOT_LIGHT) },
                            themeType = LiveTabViewModel.ThemeType.NOT_LIGHT
                        )
                    }
                }
            }
        }
    }

    /**
     * Maps lightState to the lit page and darkState to the not-lit page. Reaching a list's end
     * calls switchTheme with that page's ThemeType, a page change calls selectTab with the index,
     * and the error button calls reapplyTheme. onBack goes to the top bar's back button.
     */
    @Composable
    fun giftScreenRoot(
        modifier: Modifier = Modifier,
        viewModel: LiveTabViewModel,
        onBack: () -> Unit,
    ) {
        val litGiftList = viewModel.uiStateHolder.lightState
        val notLitGiftList = viewModel.uiStateHolder.darkState
        giftLists(
            modifier = modifier,
            litGiftList = litGiftList,
            notLitGiftList = notLitGiftList,
            onClickConfirm = viewModel::switchTheme,
            onSubScreen = viewModel::selectTab,
            onBottom = onBack,
            onRetry = viewModel::reapplyTheme
        )
    }


    /**
     * Its onClickConfirm is handed to giftPager as onBottomReached, not to a button, and
     * onSubScreen receives the selected tab index.
     */
    @Composable
    fun giftLists(
        modifier: Modifier = Modifier,
        litGiftList: LiveTabViewModel.UiState,
        notLitGiftList: LiveTabViewModel.UiState,
        onClickConfirm: (LiveTabViewModel.ThemeType) -> Unit = {},
        onSubScreen: (Int) -> Unit = {},
        onBottom: () -> Unit = {},
        onRetry: (LiveTabViewModel.ThemeType) -> Unit = {},
    ) {
        // pageCount is a lambda over litStatusLabelIds.size, so adding a label adds a page, which
        // also needs a branch in giftPager.
        val pagerState = rememberPagerState(
            pageCount = { litStatusLabelIds.size }
        )

        Column(
            modifier = modifier
                .fillMaxHeight()
                .background(Color.White)
        ) {
            TopBar.WithNavigation(
                onClickBack = onBottom
            )

            giftPager(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(top = 4.dp),
                pagerState = pagerState,
                litGiftList = litGiftList,
                notLitGiftList = notLitGiftList,
                onBottomReached = onClickConfirm,
                onPageChanged = onSubScreen,
                onRetry = onRetry
            )
        }
    }

    /**
     * Shows Loading when the state has loaded once but holds no items, and Error when
     * isLoadingFirst() is true. The first check wins if both hold; otherwise it shows the list.
     * Crossfade animates between these three targets, with null standing for the list. The retry
     * lambda passed as onClickConfirm ignores its SubScreen argument.
     */
    @Composable
    private fun giftListContent(
        modifier: Modifier = Modifier,
        state: LiveTabViewModel.UiState,
        onBottomReach: () -> Unit,
        onClickConfirm: (SubScreen) -> Unit = {},
        themeType: LiveTabViewModel.ThemeType = LiveTabViewModel.ThemeType.LIGHT,
    ) {
        Crossfade(
            targetState = if (state.isLoadedOnce() && state.items.isEmpty()) {
                SubScreen.Loading
            } else if (state.isLoadingFirst()) {
                SubScreen.Error
            } else {
                null
            },
            modifier = modifier,
            label = ""
        ) { subScreen ->
            if (subScreen != null) {
                confirmPanel(
                    subScreen = subScreen,
                    onClickConfirm = onClickConfirm
                )
            } else {
                LazyColumn(modifier = Modifier.fillMaxWidth()) {
                    // Without a key function, items are tracked by position. selected is true only
                    // on the lit page.
                    items(state.items) { gift ->
                        giftItemCard(
                            state = gift,
                            selected = themeType == LiveTabViewModel.ThemeType.LIGHT
                        )
                    }
                    // A trailing empty item acts as the end-of-list sentinel: it composes only
                    // when laid out, meaning scrolled to or visible in a short list.
                    // LaunchedEffect then calls onBottomReach once each time it enters
                    // composition, so scrolling away and back fires it again.
                    item {
                        LaunchedEffect(Unit) {
                            onBottomReach()
                        }
                    }
                }
            }
        }
    }

    /**
     * The highlight follows state.selectedTabIndex, not giftPager's own index; giftPager moves the
     * tab state only through scrollToTab. edgePadding insets the first and last tabs by 77dp from
     * the row's edges. Tapping a label only reports its index, and onClickTab makes all state
     * changes.
     */
    @Composable
    private fun giftTabRow(
        modifier: Modifier = Modifier,
        state: ScrollableTabState,
        onClickTab: (Int) -> Unit,
    ) {
        Column(
            modifier = modifier
        ) {
            ScrollableTabRow.ScrollableTabRow(
                state = state,
                indicator = { tabPositions ->
                    IndicatorDrawer(state)(tabPositions)
                },
                edgePadding = 77.dp,
                tabs = {
                    litStatusLabelIds.forEachIndexed { index, labelId ->
                        Text(
                            text = stringResource(labelId),
                            style = if (state.selectedTabIndex == index) litTextStyle else notLitTextStyle,
                            modifier = Modifier.clickable { onClickTab(index) }
                        )
                    }
                }
            )
        }
    }

    /**
     * Shows one gift tile, with the name in white and the count in grey, both vertically centered
     * on a translucent rounded background. aspectRatio sets height = width / 0.8503937, so a tile
     * 170dp wide is about 200dp tall.
     */
    @Composable
    private fun giftItemCard(
        modifier: Modifier = Modifier,
        state: GiftListState,
        selected: Boolean = false,
    ) {
        ConstraintLayout(
            modifier = modifier
                .aspectRatio(0.8503937f)
                .clip(RoundedCornerShape(8.dp))
                .background(Color(0xFFECEFF3).copy(alpha = 0.7f)),
        ) {
            // The name's end links to the count's start and the count's start back to the name's
            // end, and the outer sides link to the parent. This places the two texts side by side,
            // both with the same horizontalChainWeight.
            val (giftName, giftNum) = createRefs()

            // 礼物名称
            Text(
                text = state.giftName,
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier.constrainAs(giftName) {
                    start.linkTo(parent.start)
                    end.linkTo(giftNum.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    horizontalChainWeight = 1f
                },
            )

            // 礼物数量
            Text(
                text = state.giftNum,
                color = Color(0xFF999999),
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier.constrainAs(giftNum) {
                    start.linkTo(giftName.end)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    horizontalChainWeight = 1f
                },
            )
        }
    }

    /**
     * Error shows the message and retry button 67.5dp from the top, while Loading shows
     * LoadingDialog 98dp down with no button. As a result, onClickConfirm is reachable only from
     * Error.
     */
    @Composable
    fun confirmPanel(
        modifier: Modifier = Modifier,
        subScreen: SubScreen,
        onClickConfirm: (SubScreen) -> Unit,
    ) {
        Column(
            modifier = modifier,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            when (subScreen) {
                SubScreen.Error -> {
                    subScreenContent(
                        modifier = Modifier.padding(top = 67.5.dp),
                        subScreen = subScreen,
                        onClickConfirm = onClickConfirm,
                    )
                }

                SubScreen.Loading -> {
                    LoadingDialog(
                        modifier = Modifier.padding(top = 98.dp),
                    )
                }
            }
        }
    }


    /**
     * Lays out a one-line message, a 48.5dp gap and a pill button. For Loading, both texts are
     * empty strings. The button is 45dp high with a 27.5dp corner radius, more than half its
     * height, so its ends are fully round. A click passes the same SubScreen back.
     */
    @Composable
    fun subScreenContent(
        modifier: Modifier = Modifier,
        subScreen: SubScreen,
        onClickConfirm: (SubScreen) -> Unit,
    ) {
        Column(
            modifier = modifier,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 错误
            val errorStatus = when (subScreen) {
                // As an expression over a sealed interface, this when must cover every kind, so a
                // new SubScreen object fails to compile until it gets a message here.
                SubScreen.Error -> stringResource(R.string.net_error)
                SubScreen.Loading -> ""
            }
            // Longer messages are cut to one line within at most 314dp.
            Text(
                text = errorStatus,
                modifier = Modifier.widthIn(max = 314.dp),
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = TextStyle(
                    color = Color(0xFF858693),
                    fontSize = 14.sp
                )
            )

            Spacer(Modifier.height(48.5.dp))

            // Remembered so the ripple's press state survives recompositions instead of being tied
            // to a new source each time.
            val interactionSource = remember {
                MutableInteractionSource()
            }
            val indication = ripple()
            Box(
                modifier = Modifier
                    .height(45.dp)
                    .clip(RoundedCornerShape(27.5.dp))
                    .background(Color(0xFF111520))
                    .clickable(
                        interactionSource = interactionSource,
                        indication = indication,
                        onClick = { onClickConfirm(subScreen) }
                    )
                    .padding(horizontal = 38.dp),
                contentAlignment = Alignment.Center
            ) {
                // Only Error gets a label.
                val refreshText =
                    if (subScreen == SubScreen.Error) stringResource(R.string.refresh) else ""
                Text(
                    text = refreshText,
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium
                    )
                )
            }
        }
    }

    /** What a tab shows instead of its list: the first load running, or its failure (with a retry). */
    sealed interface SubScreen {
        data object Loading : SubScreen
        data object Error : SubScreen
    }

    /**
     * Represents one row of a gift list, with every field defaulting to zero or empty. giftNum is
     * a String shown as-is, with no number formatting. giftItemCard reads only giftName and
     * giftNum.
     */
    data class GiftListState(
        val giftId: Int = 0,
        val giftUrl: String = "",
        val giftName: String = "",
        val giftNum: String = "",
    )

    // Accessors of the panel's tab and flag states, read and written by its effect collectors
    // (FlagWatcher, IndexWatcher, PageStateLoader and their collectors).
    fun getBooleanState(state: State<Boolean>): Boolean = state.value

    /**
     * Reading inside a composable or snapshotFlow registers the read, so later writes trigger
     * recomposition or a new emission.
     */
    fun getFlagState(state: MutableState<Boolean>): Boolean = state.value

    /**
     * Writes go through the snapshot system, so composables and snapshotFlows that read this state
     * see the new value.
     */
    fun updateFlagState(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    /**
     * intValue reads the Int without boxing.
     */
    fun getTabIndex(state: MutableIntState): Int = state.intValue

    /**
     * Same write path as updateFlagState, for the tab index.
     */
    fun setTabIndex(state: MutableIntState, value: Int) {
        state.intValue = value
    }
}
