/*
 * Builds the grid cell for a recommended user or room at a given index. Non-recommend items
 * compose nothing at all. A recommend item is drawn by RoomListScreen.renderRoomItem inside a
 * square, full-width cell with 8 dp rounded corners. A tap shows a ripple and goes through
 * UserSelectAction, which passes the item's uid and isRoom flag to onClick.
 */
package app.liveroom3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.rooms.ui.RoomListScreen
import recommend.FeedItem
import recommend.RecommendItemState

fun UserGridItem(items: MutableList<FeedItem>, onClick: (Int, Boolean) -> Unit): @Composable LazyGridItemScope.(Int) -> Unit = { index: Int ->
  val item: FeedItem = items.get(index)
  val recommendItem: RecommendItemState? = if (item is RecommendItemState)
   item
  else null
  if (recommendItem != null)
   Box(
    modifier = Modifier,
    contentAlignment = Alignment.TopStart,
    propagateMinConstraints = false
   ) {
    // The interaction source is kept with remember, so it stays the same across recompositions of
    // this cell.
    RoomListScreen.renderRoomItem(
     Modifier
      .fillMaxWidth()
      .aspectRatio(1f)
      .clip(RoundedCornerShape(8.dp))
      .clickable(
       interactionSource = remember { MutableInteractionSource() },
       indication = ripple(),
       onClick = UserSelectAction(onClick, item)
      ),
     recommendItem
    )
   }
}
