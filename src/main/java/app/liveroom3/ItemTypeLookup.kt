/*
 * Turns an index-and-item type function into an index-only one by reading items at that index.
 */
package app.liveroom3

import recommend.FeedItem

class ItemTypeLookup(private val type: (Int, FeedItem) -> Any?, private val items: List<FeedItem>) : (Int) -> Any? {
  override operator fun invoke(index: Int): Any? {
   return type.invoke(index, items.get(index))
  }
}
