package zg

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.km.core.view.EmptyView
import com.km.core.view.HSingSwipeRefreshLayout
import com.km.core.view.LoadingDialogView
import com.quavovo.solrivo.circle.model.CircleFeed
import em.FeedAdapter

/**
 * Drives a paged moment list of the legacy feed screens: the first page on [loadFirstPage] (pull or
 * call), the next when the list is scrolled to its end, the loading view while the first page
 * loads and the empty view when there is nothing.
 */
class PagedListController<T : CircleFeed>(
    private val context: Context?,
    private val adapter: FeedAdapter?,
    private val recyclerView: RecyclerView,
    private val emptyView: EmptyView?,
    private val swipeRefresh: HSingSwipeRefreshLayout?,
    private val loadingView: LoadingDialogView?,
    private val source: Source<T>,
) {
    /** Where the pages come from; [Callback.onLoaded] takes a page and whether more follow. */
    interface Source<T> {
        fun loadPage(page: Int, callback: Callback<T>)
    }

    fun interface Callback<T> {
        fun onLoaded(items: List<T>?, hasMore: Boolean)
    }

    private var onRefresh: (() -> Unit)? = null
    private var page = 0
    private var loading = false
    private var hasMore = true
    private var isSetUp = false
    private var generation = 0

    fun setOnRefreshListener(listener: () -> Unit) {
        onRefresh = listener
    }

    /** Lays out the list and hooks the pull and the scroll to the end. */
    fun setup() {
        if (isSetUp) return
        isSetUp = true
        if (recyclerView.layoutManager == null) recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        swipeRefresh?.setOnRefreshListener(HSingSwipeRefreshLayout.OnRefreshListener { loadFirstPage() })
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0 && !view.canScrollVertically(1)) loadNextPage()
            }
        })
    }

    /** Sets up (once) and loads the first page. */
    fun loadFirstPage() {
        setup()
        page = 0
        generation++
        hasMore = true
        if (adapter?.items.isNullOrEmpty()) loadingView?.show()
        loadNextPage(force = true)
    }

    fun setEmptyText(text: String?, icon: Any?, style: Int) {
        if (text != null) emptyView?.setNoDataText(text)
    }

    private fun loadNextPage(force: Boolean = false) {
        if ((loading && !force) || !hasMore) return
        loading = true
        val requested = page + 1
        val requestGeneration = generation
        source.loadPage(requested, Callback { list, more ->
            if (requestGeneration != generation || requested != page + 1) return@Callback
            loading = false
            page = requested
            hasMore = more
            adapter?.setData(list.orEmpty(), append = requested > 1)
            loadingView?.hide()
            swipeRefresh?.isRefreshing = false
            emptyView?.visibility = if (adapter?.items.isNullOrEmpty()) View.VISIBLE else View.GONE
            if (requested == 1) onRefresh?.invoke()
        })
    }
}
