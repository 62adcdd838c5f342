package xo

import com.quavovo.solrivo.model.RichItem
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The wealth ranks' lists (0 day, 1 week, 2 month, 3 total) and the pages that show them. Neither
 * the code nor the backend names an action for these lists, so a request loads nothing and the
 * pages keep their empty state.
 */
class RichPresenter private constructor() {

    interface ViewCallback {
        fun onRetry()
        fun onDataLoaded(loadSucceeded: Boolean, data: ArrayList<RichItem>?, type: Int, method: String?, token: String?)
        fun onListResult(loadSucceeded: Boolean, data: ArrayList<RichItem>?, type: Int, method: String?, token: String?)
    }

    private val callbacks = CopyOnWriteArrayList<ViewCallback>()

    fun addCallback(callback: ViewCallback) {
        callbacks.addIfAbsent(callback)
    }

    fun removeCallback(callback: ViewCallback) {
        callbacks.remove(callback)
    }

    /** The stored list of a period, then the network's; see the class comment. */
    fun loadRankList(type: Int) {
    }

    fun requestRankList(type: Int) {
    }

    companion object {
        private val instance = RichPresenter()

        @JvmStatic
        fun getInstance(): RichPresenter = instance
    }
}
