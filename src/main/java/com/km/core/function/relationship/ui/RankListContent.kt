/*
 * Builds the lazy column of rank rows from the sub type state. Each entry of rankList becomes a
 * row drawn by one shared RankItemContent. Up to two trailing items follow, chosen by the state's
 * hasMore and isLoaded results. The list state, the size state and the callbacks are passed
 * unchanged to the rows.
 */
package com.km.core.function.relationship.ui

import order.UserProfile
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.km.core.function.relationship.viewmodel.RelationShipViewModel

/**
 * Rank list shown inside the loading state container.
 */
class RankListContent(
    private val listState: LazyListState,
    private val lazyListSize: State<Int>,
    private val onBottomReach: () -> Unit,
    private val state: RelationShipViewModel.SubTypeState,
    private val onToUserClick: (UserProfile) -> Unit
) {
    @Composable
    operator fun invoke(scope: BoxScope) {
        // Padding is 15dp at the start, top and end and 30dp at the bottom, with 8dp between
        // items.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(15.dp, 15.dp, 15.dp, 30.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            content = { buildRankList(state, lazyListSize, onBottomReach, onToUserClick, this) }
        )
    }

    private fun buildRankList(
        state: RelationShipViewModel.SubTypeState,
        lazyListSize: State<Int>,
        onBottomReach: () -> Unit,
        onToUserClick: (UserProfile) -> Unit,
        scope: LazyListScope
    ) {
        // One RankItemContent serves every row; rows get no keys, and ItemTypeLambda returns null
        // as the content type for each index.
        val list = state.rankList
        val itemContent = RankItemContent(list, lazyListSize, onBottomReach, state, onToUserClick)
        scope.items(list.size, null, ItemTypeLambda(list)) { index -> itemContent(this, index) }
        // The trailing items come after the rows in this order; when hasMore is true and isLoaded
        // is false, both are added.
        if (state.hasMore()) {
            scope.item(null, null, RelationComposables2.cpItemLambda)
        }
        if (!state.isLoaded()) {
            scope.item(null, null, RelationComposables2.sisterItemLambda)
        }
    }
}
