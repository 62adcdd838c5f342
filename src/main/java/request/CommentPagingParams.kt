package request

import app.config.GlobalConfig
import app.http2.HttpRequests
import app.network.NetworkViewModel
import com.quavovo.solrivo.circle.model.DynamicComment
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import listview.ListListener

/**
 * Data source of a moment's top-level comments for ListPresenter: pages of Moment.getCommentList
 * (momentId, rootId, lastId, page, as in MomentApi.getCommentList; an empty rootId asks for the
 * top level). lastId is the id of the last comment loaded, "" for the first page. A page that
 * comes back empty ends the list.
 */
class CommentPagingParams(private val momentId: Int) : ListListener() {

    /** response_data of Moment.getCommentList: the comments of the page. */
    class CommentPage {
        var list: List<DynamicComment>? = null
    }

    private val scope = MainScope()
    private var page = 1
    private var lastId = ""

    override fun loadData(loadType: Int) {
        // 0 (first load) and 1 (refresh) start again from the first page; 2 continues.
        if (loadType != 2) {
            page = 1
            lastId = ""
        }
        val params = HashMap<String, Any>()
        params["action"] = "Moment.getCommentList"
        params["momentId"] = momentId
        params["rootId"] = ""
        params["lastId"] = lastId
        params["page"] = page
        scope.launch {
            val result = NetworkViewModel.fetch<CommentPage>(
                GlobalConfig.serverIndexUrl, HttpRequests.HttpMethod.GET, params, CommentPage::class.java
            )
            val data = result.data
            if (data == null) {
                callback?.onResult(0, loadType, null, false, null)
                return@launch
            }
            val list = ArrayList(data.list ?: emptyList())
            if (list.isNotEmpty()) {
                lastId = list[list.size - 1].id.toString()
            }
            callback?.onResult(200, loadType, list, list.isNotEmpty(), null)
        }
    }

    override fun onLoadMoreStart() {
        page++
    }

    /** A failed page is asked for again on retry. */
    override fun onError() {
        if (page > 1) page--
    }

    override fun onRefreshStart() {
        page = 1
        lastId = ""
    }
}
