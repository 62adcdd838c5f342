/*
 * Chooses what a live tab shows. When an event is passed it shows that event's scrollable detail;
 * otherwise it shows a centered empty hint while loading, or a three-column grid of gift items.
 * The grid calls onBottomReach when its last item is composed, and appends full-width footers for
 * loading more and for the end of data. State, theme and callbacks come through the constructor,
 * and only the selected event varies per call.
 */
package app.live.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.km.live.ui.live.LiveRoomTypes
import app.hint.EmptyHint

internal class PhotoGridContent(
    private val state: LiveTabViewModel.UiState,
    private val onBottomReach: () -> Unit,
    private val themeType: LiveTabViewModel.ThemeType,
    private val onEvent: (LiveRoomTypes.CalendarEvent) -> Unit,
) {
    @Composable
    operator fun invoke(event: LiveRoomTypes.CalendarEvent?) {
        if (event == null) {
            if (state.isLoading) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState()),
                    contentAlignment = Alignment.Center,
                ) {
                    EmptyHint.Content(
                        modifier = Modifier.padding(top = 70.dp),
                    )
                }
            } else {
                // Keyed on state, so a new state object rebuilds the derived size; within one
                // state it follows items.size.
                val lazyListSize by remember(state) {
                    derivedStateOf { state.items.size }
                }
                LazyVerticalGrid(
                    columns = GridCells.Fixed(3),
                    modifier = Modifier
                        .padding(horizontal = 15.dp)
                        .padding(top = 15.dp)
                        .fillMaxSize(),
                    verticalArrangement = Arrangement.spacedBy(11.dp),
                    horizontalArrangement = Arrangement.spacedBy(11.dp),
                ) {
                    val list = state.items
                    itemsIndexed(list) { index, item ->
                        LiveScreen.GiftItem(item = item, themeType = themeType)
                        // 滑到最后一项时通知加载更多
                        if (index == lazyListSize - 1) {
                            LaunchedEffect(lazyListSize) {
                                onBottomReach()
                            }
                        }
                    }
                    // Both footers span all 3 columns, and both appear together if isLoadingMore
                    // is true while hasMore is false.
                    if (state.isLoadingMore) {
                        item(span = { GridItemSpan(3) }) {
                            LoadMoreFooter()
                        }
                    }
                    if (!state.hasMore) {
                        item(span = { GridItemSpan(3) }) {
                            NoMoreDataFooter()
                        }
                    }
                }
            }
        } else {
            // The event detail replaces the whole grid and scrolls vertically on its own.
            LiveScreen.EventDetail(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                event = event,
                onEvent = onEvent,
            )
        }
    }
}
