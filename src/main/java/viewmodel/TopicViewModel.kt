package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quavovo.solrivo.circle.model.Topic

/**
 * The legacy topic page (circle TopicDetailActivity, a topic given by name). No action of the app
 * or its backend serves a topic by name (Moment.getTopicInfo takes the current topics' ids), so
 * [topicLiveData] stays empty and the page shows the topic it was given; its moments are the feed
 * fragment's.
 */
class TopicViewModel : ViewModel() {
    /** A topic load: the topic, whether it is still loading, and why it failed. */
    class TopicState(val data: Topic?, val isLoading: Boolean, val error: Throwable)

    val topicLiveData: LiveData<TopicState> = MutableLiveData()

    var topicName: String? = null
        private set

    fun loadTopic(name: String) {
        topicName = name
    }

    fun loadMoments(name: String) {
        topicName = name
    }
}
