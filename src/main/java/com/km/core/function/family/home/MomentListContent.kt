/*
 * Renders the moment feed as a two-column staggered grid, with one StaggeredItem per moment
 * followed by full-width footer rows. Paging is driven by each item: while no load is running,
 * every moment composes LoadMomentsEffect. That effect calls onLoadMoreMoments when the item's
 * index equals listSize minus one. The footers follow the state flags, and the placeholder row is
 * always emitted last.
 */
package com.km.core.function.family.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.lazy.staggeredgrid.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import moment.StaggeredItem
import unnamed.MomentItem

@Composable
internal fun MomentListContent(
    gridState: LazyStaggeredGridState,
    state: MomentListState,
    onLoadMoreMoments: () -> Unit,
    onClickMoment: (MomentItem) -> Unit,
    onClickScore: (MomentItem) -> Unit,
    listSize: State<Int>
) {
    val horizontalArrangement = Arrangement.spacedBy(5.dp)
    val contentPadding = PaddingValues(start = 6.dp, top = 6.dp, end = 6.dp)

    LazyVerticalStaggeredGrid(
        columns = StaggeredGridCells.Fixed(2),
        modifier = Modifier.fillMaxSize(),
        state = gridState,
        contentPadding = contentPadding,
        verticalItemSpacing = 8.dp,
        horizontalArrangement = horizontalArrangement
    ) {
        val moments = state.moments
        // Keys by moment id so that items keep their identity when a new page is appended; the
        // lazy grid rejects duplicate keys, so ids must be unique within the list.
        itemsIndexed(moments, key = { _, bean -> bean.id }) { index, moment ->
            if (!state.isLoadingMore) {
                LoadMomentsEffect(index, onLoadMoreMoments, listSize)
            }
            StaggeredItem(Modifier.fillMaxWidth(), moment, onClickMoment, onClickScore)
        }
        // This footer and the loading footer are independent, so both show if hasMore is false
        // while isLoadingMore is still true.
        if (!state.hasMore) {
            // FullLine makes the footer span both columns instead of taking one staggered cell.
            item(span = StaggeredGridItemSpan.FullLine) {
                NoMoreMomentsFooter()
            }
        }
        if (state.isLoadingMore) {
            item(span = StaggeredGridItemSpan.FullLine) {
                LoadingMoreFooter()
            }
        }
        // Trailing full-width placeholder kept at the end of the grid
        item(key = "\u5360\u4f4d\u7b26", span = StaggeredGridItemSpan.FullLine) {
            BottomPlaceholder()
        }
    }
}
