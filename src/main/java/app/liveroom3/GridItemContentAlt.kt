/*
 * Adapts a renderer taking an index and a feed item into an index-only grid item lambda by reading
 * the list.
 */
package app.liveroom3

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import recommend.FeedItem

fun GridItemContentAlt(renderer: @Composable LazyGridItemScope.(Int, FeedItem) -> Unit, items: MutableList<FeedItem>): @Composable LazyGridItemScope.(Int) -> Unit = { index: Int ->
  renderer(index, items.get(index))
}
