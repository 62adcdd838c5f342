/*
 * Turns an index-and-item key function into an index-only one by reading items at that index.
 */
package app.liveroom3

import recommend.FeedItem

class ItemKeyLookup(private val key: (Int, FeedItem) -> Any?, private val items: List<FeedItem>) : (Int) -> Any? {
  override operator fun invoke(index: Int): Any? {
   return key.invoke(index, items.get(index))
  }
}
