/*
 * Renders the records of one type as a lazy column that asks for the next page when its last row
 * is composed. The constructor holds the list state, the current RecordState and the callbacks.
 * content() sets up the column and hands these to buildLazyColumn. That function emits one row per
 * item, a placeholder while more items are loading, and a closing listItem row once hasMore is
 * false.
 */
package com.km.core.function.room_common.red_packet.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.km.core.function.room_common.red_packet.viewmodel.RedPacketRecordViewModel.RecordState
import com.km.core.function.room_common.red_packet.viewmodel.RedPacketRecordViewModel.RecordType
import redpacket.RedPacketRecordUiState

/**
 * 记录列表内容组件
 */
class RecordListContent(
    private val listState: LazyListState,
    private val state: RecordState,
    private val lazyListSize: State<Int>,
    private val onLoadMore: (RecordType) -> Unit,
    private val recordType: RecordType,
    private val onItemClick: (RedPacketRecordUiState) -> Unit
) {

    @Composable
    fun content() {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(bottom = 68.dp),
            verticalArrangement = Arrangement.spacedBy(15.dp),
        ) {
            // The arguments are the constructor fields passed through unchanged.
            buildLazyColumn(state, lazyListSize, onLoadMore, recordType, onItemClick)
        }
    }

    private fun LazyListScope.buildLazyColumn(
        state: RecordState,
        lazyListSize: State<Int>,
        onLoadMore: (RecordType) -> Unit,
        recordType: RecordType,
        onItemClick: (RedPacketRecordUiState) -> Unit
    ) {
        // The effect is keyed on lazyListSize.value, not on state.items, so every row's effect
        // restarts whenever that size changes. Only the row whose index equals size minus one
        // fires. For example, with a size of 20 only index 19 calls onLoadMore, and after growth
        // to 40 only index 39 does.
        itemsIndexed(state.items) { index, item ->
            LaunchedEffect(lazyListSize.value) {
                // 显示到最后一项时加载更多
                if (index == lazyListSize.value - 1) {
                    // The record type is passed along so the caller knows which list needs another
                    // page.
                    onLoadMore(recordType)
                }
            }
            showRecordItem(
                modifier = Modifier.fillMaxWidth(),
                item = item,
                onItemClick = onItemClick,
            )
        }

        // The placeholder follows the real items and is recomposed away once isLoadingMore turns
        // false.
        if (state.isLoadingMore) {
            item { placeholderItem() }
        }

        // This row is independent of the loading check, so both trailing rows appear if
        // isLoadingMore is true while hasMore is false.
        if (!state.hasMore) {
            item { listItem() }
        }
    }
}
