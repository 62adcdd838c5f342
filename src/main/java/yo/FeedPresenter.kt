package yo

import app.config.GlobalConfig
import app.http2.HttpRequests
import com.google.gson.Gson
import com.quavovo.solrivo.circle.model.CircleFeed
import com.quavovo.solrivo.circle.model.Moment
import em.FeedAdapter
import org.json.JSONObject
import util.ResponseUtils
import zg.PagedListController

/**
 * Pages of the legacy moment feed: the feed's own [action] (e.g. a topic's moments, "for you") with
 * the page, the user [uid], where it is shown ([from]) and the [topic]. A failed or unanswered
 * request ends the list (its empty view shows).
 */
class FeedPresenter(
    private val action: String?,
    private val uid: Int,
    private val adapter: FeedAdapter,
    private val from: Int,
    private val topic: String?,
) : PagedListController.Source<CircleFeed> {
    private var generation = 0

    /** Forgets the pages asked for so far: an answer still on its way is dropped. */
    fun reset() {
        generation++
    }

    override fun loadPage(page: Int, callback: PagedListController.Callback<CircleFeed>) {
        val action = action
        if (action.isNullOrEmpty()) {
            callback.onLoaded(emptyList(), false)
            return
        }
        val asked = generation
        val params = hashMapOf<String, Any>("action" to action, "page" to page, "uid" to uid, "from" to from)
        if (topic != null) params["topic"] = topic
        HttpRequests.request(GlobalConfig.serverIndexUrl, action, HttpRequests.HttpMethod.GET, params, { code, message, _, _ ->
            if (asked != generation) return@request
            val moments = mutableListOf<CircleFeed>()
            val json = if (code == 200) runCatching { JSONObject(message) }.getOrNull() else null
            val list = if (ResponseUtils.isSuccess(json)) ResponseUtils.getArray(json) else null
            for (i in 0 until (list?.length() ?: 0)) {
                moments += Gson().fromJson(list!!.getJSONObject(i).toString(), Moment::class.java)
            }
            callback.onLoaded(moments, moments.isNotEmpty())
        }, page, null)
    }
}
