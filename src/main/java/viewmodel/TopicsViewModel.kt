package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import app.comment.ui2.MomentApi
import app.resultext.getOrNull
import app.resultext.isSuccess
import call.result.Result2
import com.quavovo.solrivo.circle.model.Topic

/** The topics of the legacy topic list (TopicsActivity), a page at a time from Moment.topicList. */
class TopicsViewModel : ViewModel() {
    val topics = topicPager("").flow.cachedIn(viewModelScope)
}

/** Pages of Moment.topicList for [keyword] ("" for all), as the legacy [Topic]s. */
fun topicPager(keyword: String) = Pager(PagingConfig(pageSize = 20)) { TopicListSource(keyword) }

/** One page of Moment.topicList: the server's page numbers, up to the page it marks finished. */
class TopicListSource(private val keyword: String) : PagingSource<Int, Topic>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Topic> {
        val page = params.key ?: 1
        val result = MomentApi.api.topicList(keyword, page)
        if (!result.isSuccess()) {
            return LoadResult.Error((result as Result2.Failure).failureReason.cause)
        }
        val data = result.getOrNull()?.data ?: return LoadResult.Page(emptyList(), null, null)
        val finished = data.pageInfo.getFinished() == 1 || data.list.isEmpty()
        return LoadResult.Page(data.list.map { it.toTopic() }, if (page > 1) page - 1 else null, if (finished) null else page + 1)
    }

    override fun getRefreshKey(state: PagingState<Int, Topic>): Int? = null
}

fun MomentApi.TopicListNetItem.toTopic() = Topic(0, readNum + adminReadNum, pic, name, desc, momentNum, false)
