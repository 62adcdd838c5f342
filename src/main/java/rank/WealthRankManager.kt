package rank

import com.quavovo.solrivo.model.RichItem
import com.quavovo.solrivo.model.WealthInfo
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The current user's wealth level and wealth rank, for the pages registered for them. Neither the
 * code nor the backend names an action for either, so a request loads nothing and the page keeps
 * what it shows.
 */
class WealthRankManager private constructor() {

    interface RankCallback {
        fun onRichRankLoaded(isSuc: Boolean, mDatas: ArrayList<RichItem>?, rankDateType: Int, pos: String?, rankCount: String?)
        fun onRichRankUpdated(isSuc: Boolean, mDatas: ArrayList<RichItem>?, rankDateType: Int, pos: String?, rankCount: String?)
    }

    interface WealthCallback {
        fun onWealthInfoLoaded(wealthInfo: WealthInfo?)
    }

    private val rankCallbacks = CopyOnWriteArrayList<RankCallback>()
    private val wealthCallbacks = CopyOnWriteArrayList<WealthCallback>()

    fun registerRankCallback(callback: RankCallback) {
        rankCallbacks.addIfAbsent(callback)
    }

    fun unregisterRankCallback(callback: RankCallback) {
        rankCallbacks.remove(callback)
    }

    fun registerWealthCallback(callback: WealthCallback) {
        wealthCallbacks.addIfAbsent(callback)
    }

    fun unregisterWealthCallback(callback: WealthCallback) {
        wealthCallbacks.remove(callback)
    }

    /** The user's wealth level; see the class comment. */
    fun requestWealthInfo() {
    }

    companion object {
        private val instance = WealthRankManager()

        @JvmStatic
        fun getInstance(): WealthRankManager = instance
    }
}
