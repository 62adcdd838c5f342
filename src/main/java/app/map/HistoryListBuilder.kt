/*
 * Supplies a LazyColumn's content block, where each keyword in the state's search history becomes
 * one item drawn by HistoryItemContent.
 */
package app.map

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import app.map3.MapMakeFriendState

/**
 * Builds the search history list, one item per stored keyword.
 */
internal class HistoryListBuilder(
    private val state: MapMakeFriendState,
    private val onItemClick: (String) -> Unit
) : (LazyListScope) -> Unit {
    private fun builder(scope: LazyListScope) {
        val list = state.friendListState.searchHistory
        // The history list is read on each invocation, so an empty list adds no items.
        scope.items(list) { keyword ->
            HistoryItemContent(keyword, state, onItemClick)
        }
    }

    override fun invoke(scope: LazyListScope) {
        builder(scope)
    }
}
