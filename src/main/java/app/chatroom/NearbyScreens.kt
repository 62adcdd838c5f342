package app.chatroom

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

import app.around.AroundUser
import app.around.AroundUserInfo
import app.around.LocalLayoutMode
import app.around.LayoutMode
import app.around.PeopleListViewModel
import app.around.SizeInfo

import app.hint.EmptyHint

import app.media.ui.LocalDefaults
import app.media.ui.VipStatus

object NearbyScreens {

    class GridSectionContent(
        private val onItemClick: (PeopleListViewModel.ListUiState) -> Unit,
        private val uiState: PeopleListViewModel.TabState,
        private val gridState: LazyGridState,
        private val onClickUser: (AroundUserInfo, Boolean) -> Unit,
        private val onClickSettingSize: () -> Unit,
        private val onClickMap: () -> Unit,
        private val onBottomReach: () -> Unit,
        private val onClickPhoto: (AroundUserInfo, Int, Boolean) -> Unit,
        private val onClickVipBar: () -> Unit,
        private val onVipVisibilityChange: (Boolean) -> Unit,
        private val onVipBarClose: () -> Unit,
    ) : @Composable (PeopleListViewModel.ListUiState?) -> Unit {

        @Composable
        override fun invoke(detail: PeopleListViewModel.ListUiState?) {
            // With no detail, the grid is shown; otherwise the sub screen replaces it.
            if (detail == null) {

                // Switching layout mode crossfades between the grid and column renderings of the
                // same content.
                Crossfade(
                    targetState = LocalLayoutMode.current,
                    label = "",
                    content = PhotoGridContent(
                        state = uiState,
                        gridState = gridState,
                        onClickUser = onClickUser,
                        onClickSettingSize = onClickSettingSize,
                        onClickMap = onClickMap,
                        onBottomReach = onBottomReach,
                        onClickPhoto = onClickPhoto,
                        onClickVipBar = onClickVipBar,
                        onVipVisibilityChange = onVipVisibilityChange,
                        onVipBarClose = onVipBarClose
                    )
                )
            } else {
                NearbyScreens.ShowSubScreen(
                    modifier = Modifier.fillMaxSize(),
                    uiState = detail,
                    { SubScreenTitle() },
                    onItemClick = onItemClick
                )
            }
        }
    }

    class PhotoGridContent(
        private val state: PeopleListViewModel.TabState,
        private val gridState: LazyGridState,
        private val onClickUser: (AroundUserInfo, Boolean) -> Unit,
        private val onClickSettingSize: () -> Unit,
        private val onClickMap: () -> Unit,
        private val onBottomReach: () -> Unit,
        private val onClickPhoto: (AroundUserInfo, Int, Boolean) -> Unit,
        private val onClickVipBar: () -> Unit,
        private val onVipVisibilityChange: (Boolean) -> Unit,
        private val onVipBarClose: () -> Unit,
    ) : @Composable (LayoutMode) -> Unit {

        @Composable
        override fun invoke(arrangementType: LayoutMode) {

            // The empty hint is shown when isShown is true and the sort is not by size. Size
            // sorting always falls through to the grid.
            if (state.isShown && state.sortType != PeopleListViewModel.SortType.Size) {
                Box(
                    modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
                    contentAlignment = Alignment.TopCenter
                ) {
                    EmptyHint.Content(
                        modifier = Modifier.padding(top = 70.dp)
                    )
                }
            } else {
                val vipType = LocalDefaults.current
                val isRightToLeft = arrangementType == LayoutMode.Column

                // This counts all results, top and remaining, so item positions are measured
                // against the whole list.
                val lazyListSize by remember(state) {
                    derivedStateOf { state.results.size }
                }

                // The VIP bar shows only for non-VIP users with a positive freeCount. With
                // freeCount 0, every result goes above the placeholder row.
                val showVipBar by remember {
                    derivedStateOf {
                        vipType != VipStatus.Vip && state.freeCount > 0
                    }
                }

                // Items shown above the VIP bar; the rest follow below it
                val topItemCount by rememberUpdatedState(
                    if (showVipBar) state.freeCount else state.results.size
                )

                // take returns the whole list when topItemCount exceeds its size. topItemCount is
                // read as State, so a changed count recomputes this without a new state.
                val topItem by remember(state) {
                    derivedStateOf { state.results.take(topItemCount) }
                }
                val remainItem by remember(state) {
                    derivedStateOf {
                        if (state.results.size > topItemCount) {
                            // subList returns a view of results. The size check keeps the start
                            // index in range: with 20 results and a topItemCount of 6, this covers
                            // indices 6 to 19. When topItemCount is at least the size, the result
                            // is empty.
                            state.results.subList(topItemCount, state.results.size)
                        } else {
                            emptyList()
                        }
                    }
                }
                val location = state.location

                Box {
                    // Grid mode uses three columns; Column mode uses a single one. spanSize
                    // matches this, so full-line rows cover every column.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(if (!isRightToLeft) 3 else 1),
                        modifier = Modifier.fillMaxSize(),
                        state = gridState,
                        contentPadding = if (isRightToLeft) {
                            // The bottom padding doubles from 40dp to 80dp while the VIP bar can
                            // show.
                            PaddingValues(bottom = if (!showVipBar) 40.dp else 80.dp)
                        } else {
                            PaddingValues(
                                start = 8.dp,
                                top = 6.dp,
                                end = 8.dp,
                                bottom = if (showVipBar) 80.dp else 40.dp
                            )
                        },
                        verticalArrangement = Arrangement.spacedBy(if (!isRightToLeft) 5.dp else 0.dp),
                        horizontalArrangement = Arrangement.spacedBy(if (isRightToLeft) 0.dp else 4.dp),
                    ) {
                        // Header and footer items take a whole line
                        val spanSize: LazyGridItemSpanScope.() -> GridItemSpan = {
                            GridItemSpan(if (isRightToLeft) 1 else 3)
                        }

                        val userState = state.userState
                        // The user's own entry appears only when sorting by size and userState is
                        // present.
                        if (state.sortType == PeopleListViewModel.SortType.Size && userState != null) {
                            item(key = "\u81ea\u5df1") {
                                SelectableItem(
                                    modifier = Modifier,
                                    isColumn = isRightToLeft,
                                    myInfo = userState,
                                    onClickUser = onClickUser,
                                    onClickSettingSize = onClickSettingSize,
                                )
                            }
                        }
                        // The map tile needs distance sorting, grid mode and a known location;
                        // without all three it is left out.
                        if (state.sortType == PeopleListViewModel.SortType.Distance && !isRightToLeft && location != null) {
                            item(key = "\u5730\u56feIcon") {
                                ClickableBox(
                                    modifier = Modifier,
                                    onClickMap = onClickMap,
                                    location = location,
                                )
                            }
                        }

                        // User items are keyed by uid so each grid cell follows its user across
                        // reloads. Every SizeInfo gets the key "0". Keys must stay distinct from
                        // the fixed header keys.
                        val itemKey = { _: Int, aroundUserInfo: AroundUserInfo ->
                            when (aroundUserInfo) {
                                is AroundUser -> aroundUserInfo.uid
                                is SizeInfo -> "0"
                            }
                        }

                        itemsIndexed(topItem, key = itemKey) { index, aroundUser ->
                            PhotoClickTrue(
                                modifier = Modifier,
                                aroundUser = aroundUser,
                                position = index,
                                state = state,
                                lazyListSize = lazyListSize,
                                onBottomReach = onBottomReach,
                                isColumn = isRightToLeft,
                                onClickUser = onClickUser,
                                onClickPhoto = onClickPhoto,
                            )
                        }
                        // This row is always emitted, even when showVipBar is false. It sits
                        // between the two item groups and takes a grid index, spanning the full
                        // line.
                        item(span = spanSize) {
                            PlaceholderRow(
                                modifier = Modifier,
                                isColumn = isRightToLeft,
                                onClickVipBar = onClickVipBar,
                                showVipBar = showVipBar,
                            )
                        }
                        // The position is offset by topItemCount so each item gets its index in
                        // the full results list rather than within this half. That index is what
                        // gets compared against lazyListSize.
                        itemsIndexed(remainItem, key = itemKey) { index, aroundUser ->
                            PhotoClickTrue(
                                modifier = Modifier,
                                aroundUser = aroundUser,
                                position = topItemCount + index,
                                state = state,
                                lazyListSize = lazyListSize,
                                onBottomReach = onBottomReach,
                                isColumn = isRightToLeft,
                                onClickUser = onClickUser,
                                onClickPhoto = onClickPhoto,
                            )
                        }
                        // A loading row is appended after all results while a load is in progress.
                        if (state.isLoading()) {
                            item(span = spanSize) {
                                LoadingItem()
                            }
                        }
                        // The end row appears once no more pages remain. It can show alongside the
                        // loading row.
                        if (!state.hasMore) {
                            item(span = spanSize) {
                                EmptyItem()
                            }
                        }
                    }

                    // This turns true once the first visible grid index is past topItemCount and
                    // the inline VIP row is due. With topItemCount 6, it takes index 7 or more. It
                    // is false whenever showVipBar is false.
                    val showFloatingBar by remember {
                        derivedStateOf {
                            showVipBar && gridState.firstVisibleItemIndex > topItemCount
                        }
                    }

                    // Keyed on Unit, so it is started once and reacts through snapshotFlow. The
                    // flow emits the current value first and then only when it changes, so the
                    // callback is not repeated on each recomposition.
                    LaunchedEffect(Unit) {
                        snapshotFlow { showFloatingBar }.collect {

                            onVipVisibilityChange(it)
                        }
                    }
                    // The bar slides in from below by its own height and leaves the same way.
                    AnimatedVisibility(
                        visible = showFloatingBar,
                        modifier = Modifier.align(Alignment.BottomCenter),
                        enter = fadeIn() + slideInVertically { height -> height },
                        exit = fadeOut() + slideOutVertically { height -> height },
                    ) {
                        VipFloatingBar(onClick = onVipBarClose)
                    }
                }
            }
        }
    }

    class ClickAction(
        private val onClick: () -> Unit,
    ) : () -> Unit {

        override fun invoke() {
            onClick()
        }
    }

    class TitleText(
        private val info: AroundUser,
    ) : @Composable () -> Unit {

        @Composable
        override fun invoke() {
            // The sign is kept to one line, at most 103dp wide, and ellipsized.
            Text(
                modifier = Modifier.widthIn(max = 103.dp),
                text = info.sign,
                style = TextStyle(
                    color = Color(0xFF111520),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }

    class EdgeConstraints(
        private val anchors: ConstrainedLayoutReference,
    ) : ConstrainScope.() -> Unit {

        override fun invoke(scope: ConstrainScope) {
            scope.apply {

                // Centers the element on one corner of the referenced element
                scope.start.linkTo(anchors.end, 0.dp)
                scope.end.linkTo(anchors.end, 0.dp)

                scope.top.linkTo(anchors.bottom, 0.dp)
                scope.bottom.linkTo(anchors.bottom, 0.dp)
            }
        }
    }
}
