package com.quavovo.solrivo.function.visit_page

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.hint.EmptyHint
import com.quavovo.solrivo.R

/**
 * Renders the visit list as a 3-column grid, or a centred empty hint when told the list is empty.
 */
class VisitGridContent(
    private val gridState: LazyGridState,
    private val loadState: VisitViewModel.VisitLoadState,
    private val onLoadMore: () -> Unit,
    private val gridStyle: Int,
    private val onClickUser: (uid: Int) -> Unit,
    private val onReload: (() -> Unit)?
) {

    @Composable
    fun renderBody(isEmpty: Boolean) {
        if (isEmpty) {
            // verticalScroll keeps the empty state a scrollable container like the grid it
            // replaces.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                contentAlignment = Alignment.Center
            ) { EmptyHint.Content() }
        } else {
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier.fillMaxSize(),
                state = gridState,
                contentPadding = PaddingValues(
                    start = 8.dp, top = 8.dp, end = 8.dp, bottom = 40.dp
                ),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                buildGrid(
                    loadState, onLoadMore,
                    gridStyle, onClickUser, onReload, this
                )
            }
        }
    }

    /**
     * Emits the rows in a fixed order: visit items, then the loading footer, then the end footer.
     * Both footers can appear in the same pass.
     */
    private fun buildGrid(
        loadState: VisitViewModel.VisitLoadState,
        onLoadMore: () -> Unit,
        gridStyle: Int,
        onClickUser: (uid: Int) -> Unit,
        onReload: (() -> Unit)?,
        scope: LazyGridScope
    ) {
        val items = loadState.items
        // With key = null, items are keyed by position, so a reordered list reuses slots by index.
        scope.items(
            count = items.size,
            key = null,
            itemContent = VisitGridItem(
                items, loadState, onLoadMore,
                gridStyle, onClickUser, onReload
            ),
            contentType = ListItemAccessor(items),
        )
        if (loadState.isLoadingMore) {
            scope.item(span = ::loadingSpan) {
                LoadMoreVisitItem()
            }
        }
        if (!loadState.isFinished) {
            scope.item(span = ::endSpan) {
                LoadMoreVisitItem(doingResId = R.string.page_is_end)
            }
        }
    }

    /**
     * Both footers span 3 columns, matching GridCells.Fixed(3), so each takes a full row of its
     * own. Change them together with the column count.
     */
    private fun loadingSpan(scope: LazyGridItemSpanScope) =
        GridItemSpan(3)

    private fun endSpan(scope: LazyGridItemSpanScope) =
        GridItemSpan(3)
}
