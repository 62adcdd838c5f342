/*
 * Row content for a lazy list of search results. It draws searchResultItem for items[index], and a
 * LaunchedEffect runs BottomReachEffect so that onBottomReach fires when this row is the last one.
 */
package com.quavovo.solrivo.function.make_friends.search

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.foundation.lazy.LazyItemScope

internal class IndexedItemLambda(
    private val items: List<SearchViewModel.SearchItem>,
    private val listSize: State<Int>,
    private val onBottomReach: () -> Unit,
    private val onClickSearchResult: (SearchViewModel.SearchItem) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]

        // Keyed on the list size, so the check runs again when the list grows; a row that stops
        // being last after more results arrive does not fire.
        LaunchedEffect(listSize.value) {
            BottomReachEffect(
                index = index,
                onBottomReach = onBottomReach,
                listSize = listSize
            ).invoke(this)
        }

        FriendSearchPage.searchResultItem(
            searchResult = item,
            onClickSearchResult = onClickSearchResult
        )
    }
}
