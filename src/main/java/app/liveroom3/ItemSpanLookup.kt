/*
 * Turns an index-and-item span function into an index-only one by reading items at that index.
 */
package app.liveroom3

import recommend.FeedItem

class ItemSpanLookup(private val span: (Int, FeedItem) -> Any?, private val items: List<FeedItem>) : (Int) -> Any? {
  override operator fun invoke(index: Int): Any? {
   return span.invoke(index, items.get(index))
  }
}
