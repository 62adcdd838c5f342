/*
 * Renders the search results. While loading, a centered loading dialog fills the area. Otherwise a
 * LazyColumn lists one row per search item, then adds an end-of-list footer when state.isEnabled()
 * is false and a loading indicator when state.isRefreshing() is true. Each row checks whether it
 * is the last one and calls onBottomReach.
 */
package com.quavovo.solrivo.function.make_friends.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp
import app.dialog3.LoadingDialog
import app.loadstate.EndOfListFooter
import app.loadstate.LoadingIndicator

private class SearchResultsContent(
    private val state: SearchViewModel.SearchState,
    private val listSize: State<Int>,
    private val onBottomReach: (() -> Unit),
    private val onClickSearchResult: ((SearchViewModel.SearchItem) -> Unit)
) {

    // -------------------- 抽取构建 list 的函数 -------------------- //
    private fun buildSearchList(
        state: SearchViewModel.SearchState,
        listSize: State<Int>,
        onBottomReach: () -> Unit,
        onClickSearchResult: (SearchViewModel.SearchItem) -> Unit,
        scope: LazyListScope
    ) {
        // Read once per build of the list content; the same list goes to both lambdas, so the
        // count and the index lookups agree.
        val items = state.searchItems

        // With key = null, each row's state is tied to its position, and every row gets the same
        // null content type. IndexedItemLambda runs the bottom-reach check for each row.
        scope.items(
            count = items.size,
            key = null,
            contentType = ItemKeyLambda(items),
            itemContent = IndexedItemLambda(
                items = items,
                listSize = listSize,
                onBottomReach = onBottomReach,
                onClickSearchResult = onClickSearchResult
            )
        )

        // The footer and the indicator come after the results, so when both conditions are true
        // the order is results, footer, indicator.
        if (!state.isEnabled()) {
            scope.item {
                EndOfListFooter()
            }
        }

        if (state.isRefreshing()) {
            scope.item {
                LoadingIndicator()
            }
        }
    }

    // -------------------- 主函数 -------------------- //
    @Composable
    fun renderContent(isLoading: Boolean) {
        // The LazyColumn leaves composition while isLoading is true, so its default scroll state
        // starts again at the top afterwards.
        if (isLoading) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                LoadingDialog()
            }
        } else {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize(),
                contentPadding = PaddingValues(top = 16.dp, bottom = 40.dp),
                verticalArrangement = Arrangement.spacedBy(18.dp)
            ) {
                // 调用外部函数构建数据
                buildSearchList(
                    state = state,
                    listSize = listSize,
                    onBottomReach = onBottomReach,
                    onClickSearchResult = onClickSearchResult,
                    scope = this
                )
            }
        }
    }
}
