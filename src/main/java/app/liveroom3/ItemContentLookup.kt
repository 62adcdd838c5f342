/*
 * Adapts an index-and-item content function to an index-only function, reading the item from the
 * list.
 */
package app.liveroom3

import recommend.FeedItem

class ItemContentLookup(private val content: (Int, FeedItem) -> Any?, private val items: List<FeedItem>) : (Int) -> Any? {
  override operator fun invoke(index: Int): Any? {
   return content.invoke(index, items.get(index))
  }
}
