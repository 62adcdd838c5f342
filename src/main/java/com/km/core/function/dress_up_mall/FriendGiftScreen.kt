/*
 * Renders the friend-gift picker: a two-page pager with a friend list and a search page, a tab row
 * kept in step with the pager, and a paged user list on each page. FriendGiftDialog shows
 * FriendListContent inside a Dialog while a gift target is set. FriendListContent owns the tab and
 * pager state, and FriendListBody draws one FriendSearchViewModel as a list. None of these load
 * data. Refresh, load-more and tab changes go out through callbacks tagged with a
 * FriendSearchMode, and the caller updates the view models. Their users, loading, error, hasMore
 * and keyword values then drive recomposition, and the search field writes keyword straight into
 * searchFriendState.
 */
package com.km.core.function.dress_up_mall

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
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
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.km.core.R
import app.userhead.UserHeadByUrl
import kotlinx.coroutines.launch
import app.ui.state.LoadingStateContainer
import app.ui.state.ScreenState
import dialog.Dialog
import app.lorsatra.PagerTabSource
import app.lorsatra.ScrollableTabRow
import app.lorsatra.rememberCurrentTab
import app.lorsatra.rememberScrollableTabState
import theme.AppTheme
import app.navigation.showToast

/**
 * The order here fixes the pager page index for each tab and the FriendSearchMode reported for it.
 */
private val tabTitles = listOf(
    R.string.friend,
    R.string.search
)

/**
 * 装扮商场-好友赠送
 */
@Composable
fun FriendListContent(
    modifier: Modifier = Modifier,
    friendState: FriendSearchViewModel,
    searchFriendState: FriendSearchViewModel,
    onClickGive: ((SearchFriendUser) -> Unit)? = null,
    onTabChanged: (FriendSearchMode) -> Unit = {},
    onRefresh: (FriendSearchMode) -> Unit = {},
    onLoadMore: (FriendSearchMode) -> Unit = {},
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.Black, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
    ) {
        // The tab row, the pager and the click handlers all share these holders. pageCount reads
        // tabTitles.size, so there are two pages, and the pager's index order matches tabTitles.
        val tabState = rememberScrollableTabState()
        val pagerState = rememberPagerState(pageCount = { tabTitles.size })
        val scope = rememberCoroutineScope()
        // Remembered once, so the same PagerTabSource feeds rememberCurrentTab and is told about
        // tab clicks through onSelected.
        val pagerInfoForTabRow = remember { PagerTabSource(pagerState) }
        val currentPage by rememberCurrentTab(pagerInfoForTabRow)

        // Keep the tab row in sync with the pager and report the shown list type
        LaunchedEffect(Unit) {
            // snapshotFlow emits the current page on first collection and again on each change, so
            // onTabChanged(MY_FRIEND) fires once when the content first composes. Page 0 maps to
            // MY_FRIEND and any other page maps to SEARCH_FRIEND. The effect is keyed on Unit, so
            // it keeps the onTabChanged lambda from the first composition.
            snapshotFlow { currentPage }.collect { page ->
                scope.launch {
                    tabState.scrollToTab(page)
                    onTabChanged(if (page == 0) FriendSearchMode.MY_FRIEND else FriendSearchMode.SEARCH_FRIEND)
                }
            }
        }

        Spacer(modifier = Modifier.height(7.dp))
        ScrollableTabRow.ScrollableTabRow(
            state = tabState,
            indicator = { tabPositions ->
                with(ScrollableTabRow) {
                    // The indicator is 18dp wide and 3dp high. Its offset lambda returns (tab
                    // width − 20dp) / 2, which gives 20dp for a 60dp tab.
                    Box(
                        modifier = Modifier
                            .padding(bottom = 5.dp)
                            .tabIndicatorOffset(tabPositions[tabState.selectedTabIndex]) { position ->
                                (position.width - 20.dp) / 2
                            }
                            .width(18.dp)
                            .height(3.dp)
                            .background(Color(0xFFDD3D3F), RoundedCornerShape(0.5.dp))
                    )
                }
            },
            padding = PaddingValues(horizontal = 5.dp),
        ) {
            // A click first notifies the tab source. It then scrolls the tab row and animates the
            // pager in two separate coroutines, so both move at once. The pager's page change then
            // flows back through the currentPage collector above.
            tabTitles.forEachIndexed { index, titleId ->
                val selected = tabState.selectedTabIndex == index
                Box(
                    modifier = Modifier
                        .height(44.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = {
                                pagerInfoForTabRow.onSelected()
                                scope.launch { tabState.scrollToTab(index) }
                                scope.launch { pagerState.animateScrollToPage(index) }
                            }
                        )
                        .padding(horizontal = 11.dp),
                    contentAlignment = Alignment.TopCenter
                ) {
                    // The selected tab is drawn at 15sp full white and the others at 13sp with 50%
                    // alpha. Selection comes from tabState, not straight from the pager.
                    Text(
                        text = stringResource(titleId),
                        modifier = Modifier.padding(top = 9.dp),
                        style = if (selected) {
                            TextStyle(color = Color.White, fontSize = 15.sp)
                        } else {
                            TextStyle(color = Color.White.copy(alpha = 0.5f), fontSize = 13.sp)
                        }
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(7.dp))
        // The height is fixed at 335dp, so each page lays out within that box. The search page
        // splits it between the input row and the list.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .height(335.dp)
        ) { page ->
            when (page) {
                0 -> {
                    FriendListBody(
                        state = friendState,
                        onClickGive = onClickGive,
                        onLoadMore = onLoadMore,
                        onRefresh = onRefresh,
                        type = FriendSearchMode.MY_FRIEND,
                    )
                }

                1 -> {
                    Column(modifier = Modifier.fillMaxWidth()) {
                        Row(
                            modifier = Modifier.padding(horizontal = 14.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Every edit drops leading whitespace, so typing only spaces leaves
                            // keyword empty. For example, "  bob" is stored as "bob". The
                            // decorationBox adds nothing around the field, so it shows no
                            // placeholder or border.
                            BasicTextField(
                                value = searchFriendState.keyword,
                                onValueChange = { searchFriendState.keyword = it.trimStart() },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(1f, false),
                                textStyle = LocalTextStyle.current.copy(color = Color.White),
                                keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Search),
                                keyboardActions = KeyboardActions(onSearch = {
                                    if (searchFriendState.keyword.isEmpty()) {
                                        showToast(R.string.search_empty)
                                    } else {
                                        onRefresh(FriendSearchMode.SEARCH_FRIEND)
                                    }
                                }),
                                singleLine = true,
                                maxLines = 1,
                                cursorBrush = SolidColor(Color.White),
                                decorationBox = { innerTextField -> innerTextField() }
                            )
                            Spacer(modifier = Modifier.width(20.dp))
                            // This applies the same check as the IME Search action: an empty
                            // keyword shows the search_empty toast, and otherwise a SEARCH_FRIEND
                            // refresh is requested. The two handlers must be kept alike.
                            Text(
                                text = stringResource(R.string.search),
                                modifier = Modifier.clickable(interactionSource = null, indication = null) {
                                    if (searchFriendState.keyword.isEmpty()) {
                                        showToast(R.string.search_empty)
                                    } else {
                                        onRefresh(FriendSearchMode.SEARCH_FRIEND)
                                    }
                                },
                                style = TextStyle(color = AppTheme.colors.primary, fontSize = 15.sp)
                            )
                        }
                        Spacer(modifier = Modifier.height(12.dp))
                        // weight(1f, false) lets the list take the height left under the search
                        // row and the spacer without being forced to fill it.
                        FriendListBody(
                            modifier = Modifier
                                .fillMaxSize()
                                .weight(1f, false),
                            state = searchFriendState,
                            onClickGive = onClickGive,
                            onLoadMore = onLoadMore,
                            onRefresh = onRefresh,
                            type = FriendSearchMode.SEARCH_FRIEND,
                        )
                    }
                }

                else -> {}
            }
        }
    }
}

/**
 * Maps one view model to a loading, error or content screen and lists its users with a give button
 * on each row. It asks for the next page when the last row is composed, and it shows a spinner
 * footer while that page loads. Every callback it fires carries its own type, so the caller can
 * tell the friend list from the search results.
 */
@Composable
private fun FriendListBody(
    modifier: Modifier = Modifier,
    state: FriendSearchViewModel,
    onClickGive: ((SearchFriendUser) -> Unit)? = null,
    onLoadMore: (FriendSearchMode) -> Unit = {},
    onRefresh: (FriendSearchMode) -> Unit = {},
    type: FriendSearchMode = FriendSearchMode.MY_FRIEND,
) {
    // The value is recomputed on every recomposition, and remember only holds the variable. The
    // full-screen loader shows only while nothing is loaded yet, so a refresh with existing users
    // keeps the list visible. isError wins over content. For example, isLoading true with 20 users
    // and no error gives ContentState.
    var screenState by remember { mutableStateOf<ScreenState>(ScreenState.ContentState) }
    screenState = if (state.isLoading && state.users.isEmpty()) ScreenState.LoadingState else
        if (state.isError) ScreenState.ErrorState else
            ScreenState.ContentState

    // Rebuilt when a different FriendSearchViewModel instance is passed. Within one instance it tracks
    // users.size, which is the key that re-arms the load-more effect.
    val lazyListSize by remember(state) { derivedStateOf { state.users.size } }
    // Not keyed on state, so the scroll position belongs to this composable's slot in the pager
    // page.
    val listState = rememberLazyListState()

    // A retry refreshes only this body's mode.
    LoadingStateContainer(
        modifier = modifier,
        state = screenState,
        onRetry = { onRefresh(type) },
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(bottom = 40.dp)
        ) {
            val users = state.users
            // Items are keyed by position only, so a list that is replaced or reordered reuses row
            // slots by index.
            itemsIndexed(users) { index, user ->
                // Request the next page once the last item is composed
                LaunchedEffect(lazyListSize) {
                    if (index == lazyListSize - 1) {
                        onLoadMore(type)
                    }
                }
                Row(
                    modifier = Modifier
                        .height(57.dp)
                        .padding(horizontal = 15.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    UserHeadByUrl(modifier = Modifier.size(39.dp), url = user.headUrl)
                    Spacer(modifier = Modifier.width(12.dp))
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f, false)
                    ) {
                        Text(
                            text = user.name,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TextStyle(
                                color = Color.White,
                                fontSize = 13.sp,
                                fontWeight = FontWeight.SemiBold
                            )
                        )
                        Spacer(modifier = Modifier.height(3.dp))
                        Text(
                            text = stringResource(R.string.id_s, user.uid.toString()),
                            style = TextStyle(color = Color.White, fontSize = 13.sp)
                        )
                    }
                    Box(
                        modifier = Modifier
                            .height(28.dp)
                            .background(AppTheme.colors.primary, RoundedCornerShape(50))
                            .clickable(interactionSource = null, indication = null) {
                                // onClickGive is optional, so with null the button does nothing.
                                onClickGive?.invoke(user)
                            }
                            .padding(horizontal = 16.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(R.string.give_away),
                            style = TextStyle(
                                color = Color.White,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium
                            )
                        )
                    }
                }
            }
            // Added as a separate item after the user rows, so it does not change users.size or
            // the load-more index.
            if (state.isLoadingNextPage) {
                item {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 10.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(18.dp),
                            color = Color.White,
                            strokeWidth = 2.dp
                        )
                    }
                }
            }
            // Once hasMore is false, a 10dp spacer ends the list.
            if (!state.hasMore) {
                item {
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(10.dp)
                    )
                }
            }
        }
    }
}

/**
 * Wraps the picker in a Dialog whose visibility follows whether dressUp is non-null. Only that
 * nullness is used here, since the target itself is not passed into the content. A dismiss only
 * calls onDismissRequest, so the caller must clear dressUp to hide the dialog.
 */
@Composable
fun FriendGiftDialog(
    modifier: Modifier = Modifier,
    friendState: FriendSearchViewModel,
    searchFriendState: FriendSearchViewModel,
    dressUp: DressUpGiveAwayTarget?,
    onDismissRequest: () -> Unit,
    onClickGive: (SearchFriendUser) -> Unit,
    onTabChanged: (FriendSearchMode) -> Unit = {},
    onRefresh: (FriendSearchMode) -> Unit = {},
    onLoadMore: (FriendSearchMode) -> Unit = {},
) {
    // Keeps the last target so the content stays visible while the sheet closes
    var state by remember { mutableStateOf(dressUp) }
    // The target is written during composition, and only non-null values overwrite it. Once a
    // target has arrived, state never goes back to null, so the content stays composed while the
    // Dialog hides.
    if (dressUp != null) {
        state = dressUp
    }
    Dialog(
        visible = dressUp != null,
        onDismissRequest = onDismissRequest,
    ) {
        // state starts as the first dressUp. If that was null, the list is not composed, and its
        // tab effect does not report a mode, until a target first arrives.
        if (state != null) {
            FriendListContent(
                modifier = modifier,
                friendState = friendState,
                searchFriendState = searchFriendState,
                onClickGive = onClickGive,
                onTabChanged = onTabChanged,
                onRefresh = onRefresh,
                onLoadMore = onLoadMore,
            )
        }
    }
}
