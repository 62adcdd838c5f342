package yo

import com.quavovo.solrivo.circle.model.CircleFeed
import zg.PagedListController

/**
 * The moment search's result pages, kept by keyword. No action of the app or its backend answers a
 * moment search with legacy moments (the current search runs on /circle/search), so nothing is
 * fetched: a keyword's pages are the ones put here, none so far, and the list shows its empty view.
 */
class FeedCache : PagedListController.Source<CircleFeed> {
    private val pages = mutableMapOf<String?, MutableList<List<CircleFeed>>>()
    private var keyword: String? = null

    /** Drops the pages kept for [keyword]. */
    fun clear(keyword: String?) {
        pages.remove(keyword)
    }

    override fun loadPage(page: Int, callback: PagedListController.Callback<CircleFeed>) {
        val kept = pages[keyword].orEmpty()
        callback.onLoaded(kept.getOrNull(page - 1).orEmpty(), page < kept.size)
    }
}
