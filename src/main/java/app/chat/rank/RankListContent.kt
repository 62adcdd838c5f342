/*
 * Renders a rank list as a lazy column: each entry becomes a fixed-height row, followed by a
 * loading placeholder while isLoading is set and a trailing default item until isEnded is set. A
 * size value read from lazyListSize drives a per-row effect that lets the last row call
 * onBottomReach.
 */
package app.chat.rank

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.km.core.R
import com.km.core.function.chat.viewmodel.ChatRoomTotalRankViewModel
import androidx.compose.foundation.layout.BoxScope

//排行榜列表根小组建内容
private class RankListContent(
    private val lazyListState: LazyListState,
    private val subTypeState: ChatRoomTotalRankViewModel.SubTypeState,
    private val lazyListSize: State<Int>,
    private val onBottomReach: () -> Unit,
    private val rankType: ChatRoomTotalRankViewModel.RoomType,
    private val onItemClick: (ChatRoomTotalRankViewModel.RoomRankListState) -> Unit,
) {
    @Composable
    fun BoxScope.content() {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize(),
            state = lazyListState,
            contentPadding = PaddingValues(
                start = 8.dp, top = 7.dp, end = 23.dp, bottom = 68.dp
            )
        ) {
            buildList(subTypeState, lazyListSize, onBottomReach, rankType, onItemClick)
        }
    }

    private fun LazyListScope.buildList(
        state: ChatRoomTotalRankViewModel.SubTypeState,
        lazyListSize: State<Int>,
        onBottomReach: () -> Unit,
        rankType: ChatRoomTotalRankViewModel.RoomType,
        onItemClick: (ChatRoomTotalRankViewModel.RoomRankListState) -> Unit
    ) {
        // Each row reads the size value during composition, so a change to it recomposes the rows
        // and restarts their keyed effects.
        itemsIndexed(state.items) { index, cItem ->
            val cNumType = ChatRoomTotalRankScreen.getIntStateValue(lazyListSize)
            // 列表长度变化后，最后一项触发触底回调
            LaunchedEffect(cNumType) {
                // Only the row whose index is one less than the size value calls onBottomReach;
                // with a value of 20, only the row at index 19 does, once per change.
                if (index == ChatRoomTotalRankScreen.getIntStateValue(lazyListSize) - 1) {
                    onBottomReach()
                }
            }
            // The icon follows rankType: ROOM shows the diamond icon and every other type shows
            // the gold icon. The rank number is passed as text.
            ChatRoomTotalRankScreen.renderRankItemStatic(
                ChatRoomTotalRankScreen,
                Modifier.fillMaxWidth().height(68.dp),
                cItem.rank.toString(),
                cItem,
                if (rankType == ChatRoomTotalRankViewModel.RoomType.ROOM) R.drawable.icon_diamond_def else R.drawable.icon_gold_def,
                onItemClick,
            )
        }
        // 底部加载指示器
        if (state.isLoading) {
            // This shows while isLoading is true and can appear together with the item below.
            item(content = RoomComposables.itemPlaceholderLambda)
        }
        // This is added whenever isEnded is false, so an unfinished list always ends with this
        // extra item.
        if (!state.isEnded) {
            item(content = RoomComposables.itemDefaultLambda)
        }
    }
}
