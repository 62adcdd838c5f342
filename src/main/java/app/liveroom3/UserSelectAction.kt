/*
 * Wraps a selection callback so that a click passes the item's uid and isRoom flag.
 */
package app.liveroom3

import recommend.FeedItem
import recommend.RecommendItemState

internal class UserSelectAction(private val onSelect: (Int, Boolean) -> Unit, private val item: FeedItem) : () -> Unit {
  fun select() {
   // The cast holds only for RecommendItemState items, which UserGridItem checks before creating
   // this action.
   onSelect((item as RecommendItemState).uid, item.isRoom)
  }

  override fun invoke() {
   select()
  }
}
