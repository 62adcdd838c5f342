package app.liveroom3

import recommend.FeedItem

class ListItemKeyLookup(private val items: List<FeedItem>) : (Int) -> Any? {
  /**
   * Always returns null; an out-of-range index still throws from get.
   */
  override operator fun invoke(index: Int): Any? {
   // The item is read, but no content type is given for it
   items.get(index)
   return null
  }
}
