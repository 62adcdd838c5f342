/*
 * Renders the online relationship list as a LazyColumn driven by the caller's LazyListState and
 * SubTypeState, with loading and end footers. drawContent builds the column and passes its
 * LazyListScope to drawRelationListItems. That method emits one fixed-height row per online item
 * and requests more data when the row at index lazyListSize - 1 is composed. The caller owns the
 * list state, the size state and both callbacks, and this class only reads them.
 */
package com.km.core.function.relationship.ui

import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.km.core.function.relationship.viewmodel.RelationShipViewModel
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.unit.dp

class RelationListContainer(
    private val screenState: LazyListState,
    private val subTypeState: RelationShipViewModel.SubTypeState,
    private val lazyListSize: State<Int>,
    private val onBottomReach: () -> Unit,
    private val onItemClick: (RelationShipViewModel.OnLineItem) -> Unit
) {
    @Composable
    fun drawContent(container: BoxScope) {
        LazyColumn(modifier = Modifier.fillMaxSize(), state = screenState, // 15dp at start and end, 30dp at the bottom, top left at its default
            contentPadding = PaddingValues(start = 15.dp, end = 15.dp, bottom = 30.dp), content = { drawRelationListItems(subTypeState, lazyListSize, onBottomReach, onItemClick, it) })
    }

    private fun drawRelationListItems(
        state: RelationShipViewModel.SubTypeState,
        lazyListSize: State<Int>,
        onBottomReach: () -> Unit,
        onItemClick: (RelationShipViewModel.OnLineItem) -> Unit,
        drawContent: LazyListScope
    ) {
        // The list is read once per composition, so count and every index lambda use the same
        // snapshot.
        val items = state.onLineList
        drawContent.items(
            count = items.size,
            key = null,
            contentType = {
                items[it]
                null
            },
            itemContent = { index ->
                val item = items[index]
                LaunchedEffect(RelationShipContent.readIntStateValue(lazyListSize)) {
                    // notify once the last item is shown
                    if (index == RelationShipContent.readIntStateValue(lazyListSize) - 1) {
                        // Checked when the row's effect starts and again whenever lazyListSize
                        // changes, and it fires only for the row at size - 1; for example, a size
                        // of 20 fires for index 19, while a size of 0 matches no row.
                        onBottomReach()
                    }
                }
                RelationShipContent.invokeRelationItem(
                    modifier = Modifier.fillMaxWidth().height(68.dp),
                    item = item,
                    onItemClick = onItemClick
                )
            }
        )
        // The footers come after the rows, and both show together if isLoadingMore is true while
        // hasMore is false.
        if (state.isLoadingMore) {
            drawContent.item(null, null, RelationshipComposables.Instance.loadingMoreFooter())
        }
        if (!state.hasMore) {
            drawContent.item(null, null, RelationshipComposables.Instance.noMoreFooter())
        }
    }
}
