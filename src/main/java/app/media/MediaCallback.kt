/*
 * Callbacks for loaded media pages with cursor, page changes and item updates.
 */
package app.media

interface MediaCallback {
    fun onItemsLoaded(items: List<MediaItem>, cursor: String)
    fun onPageChanged(page: Int)
    fun onItemUpdated(id: String, index: Int)
}
