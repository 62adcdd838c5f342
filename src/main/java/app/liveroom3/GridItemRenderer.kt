/*
 * Picks the composable for one feed item by its runtime type, sending chat items to TalkRoomItem
 * and live items to LiveRoomCard.
 */
package app.liveroom3

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import recommend.ChatItemState
import recommend.FeedItem
import recommend.LiveItemState

/**
 * Any item that is neither a chat nor a live item throws IllegalStateException.
 */
internal fun GridItemRenderer(onChatClick: (ChatItemState) -> Unit, onLiveClick: (LiveItemState) -> Unit): @Composable LazyGridItemScope.(Int, FeedItem) -> Unit = { _: Int, item: FeedItem ->
  when(item) {
   is ChatItemState -> TalkRoomItem(state = item, onClickTalkRoom = onChatClick)
   is LiveItemState -> LiveRoomCard(item = item, onItemClick = onLiveClick)
   else -> throw IllegalStateException()
  }
}
