package om

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import app.comment.ui2.MomentApi
import app.resultext.getOrNull
import app.resultext.isSuccess
import com.quavovo.solrivo.circle.model.Topic
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import viewmodel.toTopic
import viewmodel.topicPager

/**
 * The add-topic sheet: the recommended topics a page at a time ([pages]) and the topics matching
 * what the user types ([recommendTopics], filled by [search]); both from Moment.topicList.
 */
class AddTopicViewModel : ViewModel() {
    /** One search's answer: the matching topics, null when the request failed. */
    class TopicsResult(val data: List<Topic>?)

    val pages = topicPager("").flow.cachedIn(viewModelScope)

    private val searchResults = MutableLiveData<TopicsResult>()
    private var searchJob: Job? = null

    fun recommendTopics(): LiveData<TopicsResult> = searchResults

    /** Searches [keyword]; a newer search drops the answer of the one before. */
    fun search(keyword: String) {
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            val result = MomentApi.api.topicList(keyword, 1)
            val list = if (result.isSuccess()) result.getOrNull()?.data?.list?.map { it.toTopic() } else null
            searchResults.value = TopicsResult(list)
        }
    }
}
