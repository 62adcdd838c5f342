/*
 * Backs a topic detail screen: it loads the topic header once and keeps two paged moment lists,
 * Hot and Recent, inside the tabs of topicState. Each load goes through load(), which asks the
 * repository for a page, turns the reply into MomentItem rows and writes paging flags back to that
 * tab. loadJobs keeps the latest job per tab, so a reset can cancel it and completion can tell
 * whether it was superseded. Score events from SearchHistoryStore patch the matching moment in
 * both tabs, and publish events reload both lists. clickScore fetches the user's existing score
 * into topicState.lastScore, and scoreMoment reads it.
 */
package com.quavovo.solrivo.function.topic

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.comment.ui2.MomentApi
import app.comment.ui2.SearchHistoryStore
import app.loadstate.tryStart
import app.navigation.MediaType
import app.net.api.showError
import app.resultext.getOrNull
import app.resultext.isSuccess
import app.dialog3.savingText
import app.ui.WalletEvent
import app.ui.stub.EmptyCallback
import com.km.core.model.UserInfo
import com.quavovo.solrivo.function.moment.publish.PublishViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import unnamed.MomentItem
import unnamed.MyLastScoreState

class TopicDetailViewModel(savedStateHandle: SavedStateHandle): ViewModel() {
    private val savedState: SavedStateHandle = savedStateHandle
    private val repository: MomentApi = MomentApi.api

    /**
     * Read lazily from the saved state key; if the key is absent, "0" is used. The init block
     * reads it first when it requests the topic info.
     */
    val topicId: String by lazy {
        val id = savedState.get<String>("topic_id_key")
        id ?: "0"
    }
    /**
     * The only emission is an EmptyCallback, sent when the topic info request fails.
     */
    private val eventFlow = MutableSharedFlow<WalletEvent>()

    val events = eventFlow.asSharedFlow()


    /**
     * Holds the most recent load job for each tab. A reset uses it to cancel the running load, and
     * the completion handler compares against it to see whether its job is still the current one.
     */
    private val loadJobs = mutableMapOf(
        TopicPage.TopicType.Hot to null as Job?,
        TopicPage.TopicType.Recent to null as Job?,
    )
    val topicState = TopicPage.TopicState()

    // Runs the action once for every tab's state
    private fun allTopicListDo(action: TopicPage.TabState.() -> Unit) {
        for ((_, tabState) in topicState.tabs) {
            action(tabState)
        }
    }

    private fun cancelJob(type: TopicPage.TopicType) {
        loadJobs[type]?.cancel()
    }

    /**
     * Maps the index to a tab and lets tryStart decide whether a load may begin, passing cancelJob
     * as the lambda tryStart can call. Only a started load launches a coroutine and replaces the
     * tracked job.
     */
    private fun load(reset: Boolean, typeIndex: Int) {
        val type = getTopicType(typeIndex)
        val targetState = topicState.tabs[type]!!
        if (targetState.tryStart(reset) { cancelJob(type) }) {
            val job = viewModelScope.launch {
                val result = when (type) {
                    TopicPage.TopicType.Hot -> {
                        // A reset asks for page 1; otherwise the request is one past the stored
                        // page, so after page 2 a loadMore asks for page 3.
                        val page = if (reset) 1 else targetState.page + 1
                        repository.getTopicHotMomentList(topicId, page)
                    }

                    TopicPage.TopicType.Recent -> {
                        val page = if (reset) 1 else targetState.page + 1
                        repository.getTopicMomentList(topicId, page)
                    }
                }

                if (result.isSuccess()) {
                    // Clearing waits for a successful reply, so a failed refresh keeps the old
                    // rows. It happens before the null-data return, so a success without data
                    // leaves the tab empty.
                    if (reset) targetState.moments.clear()
                    val payload = result.getOrNull()?.data ?: return@launch
                    val users = payload.users.map { UserInfo.parseFromMap(it) }
                    // Type 1 is a picture and takes the first thumbnail; any other type is a video
                    // and takes the cover. The subtitle is the pic of the tag whose id matches
                    // topTagId. A cover with zero height gives a ratio of 0 instead of dividing;
                    // 300 by 400 gives 0.75. An author missing from users leaves the name and
                    // avatar empty.
                    val moments = payload.moments.map {
                        val user = users.firstOrNull { uu -> uu.uid == it.uid }
                        // score holds the cover's width/height ratio; progress the average score, which
                        // score events update, and visible whether the user has scored the moment.
                        MomentItem(
                            id = it.id,
                            pic = if (it.type == 1) it.pics?.firstOrNull()?.thumbPic ?: "" else it.video?.cover ?: "",
                            momentType = if (it.type == 1) MediaType.Pic else MediaType.Video,
                            subtitle = payload.topTagList.firstOrNull { tag -> tag.id == it.topTagId }?.pic ?: "",
                            content = it.content,
                            headImg = user?.headImg ?: "",
                            name = user?.nick ?: "",
                            score = if (it.coverRatio.height == 0) 0f else it.coverRatio.width.toFloat() / it.coverRatio.height,
                            progress = it.avgScore,
                            visible = payload.scoreList.contains(it.id)
                        )
                    }
                    targetState.moments += moments
                    // Further paging stays enabled unless the server reports finished as 1.
                    targetState.setEnabled(payload.pageInfo.getFinished() != 1)
                    targetState.page = payload.pageInfo.getPage()
                    // A successful load that still leaves no rows sets the loading-more flag; a
                    // failure with an empty list sets the loading-first flag instead.
                    if (targetState.moments.isEmpty()) {
                        targetState.setLoadingMore(true)
                    }
                } else {
                    if (targetState.moments.isEmpty()) {
                        targetState.setLoadingFirst(true)
                    }
                }
            }
            // Refresh flags are cleared when this job is still the tracked one or when the tracked
            // job is no longer active. A job cancelled by a newer running load therefore leaves
            // the flags to its successor.
            job.invokeOnCompletion {
                val current = loadJobs[type]
                if (current === job || current?.isActive != true) targetState.clearRefreshFlags()
            }
            loadJobs[type] = job
        }
    }

    fun loadMore(typeIndex: Int) {
        load(reset = false, typeIndex)
    }

    /**
     * Returns at once if the id is not in that tab. A moment the user has not scored yet, with
     * isVisible false, gets a new score. Otherwise the existing score is modified using the
     * scoreId from lastScore, so clickScore must have filled lastScore first.
     */
    fun scoreMoment(typeIndex: Int, id: String, score: Int, content: String, isAnonymous: Boolean) {
        val type = getTopicType(typeIndex)
        val tabState = topicState.tabs[type]!!
        val moment = tabState.moments.firstOrNull { it.id == id } ?: return
        viewModelScope.launch {
            topicState.showScoreDialog = false
            topicState.loadingText = savingText
            // 判断是否需要修改评分
            val momentScore = if (!moment.isVisible) {
                val result = SearchHistoryStore.addScore(id, score, content, isAnonymous)
                result
            } else {
                // A missing scoreId is sent as an empty string.
                val otherScoreId = topicState.lastScore!!.scoreId ?: ""
                val result = SearchHistoryStore.modifyScore(id, otherScoreId, score, content, isAnonymous)
                result
            }
            // The completion handler below clears the saving text whether the coroutine ends
            // normally, fails or is cancelled.
            topicState.lastScore = null
        }.invokeOnCompletion {
            topicState.loadingText = null
        }
    }

    /**
     * Shows an empty loading text while fetching. When the reply has no scoreInfo, the state uses
     * score 0, an empty content and not anonymous. The dialog opens only after a successful fetch.
     */
    fun clickScore(typeIndex: Int, id: String) {
        viewModelScope.launch {
            topicState.loadingText = ""
            val result = repository.getMyMomentScore(id)
            if (result.isSuccess()) {
                val payload = result.getOrNull()?.data ?: return@launch
                topicState.lastScore = MyLastScoreState(
                    typeIndex,
                    id,
                    payload.scoreInfo?.score ?: 0,
                    payload.scoreInfo?.id,
                    payload.scoreInfo?.content ?: "",
                    payload.scoreInfo?.isAnonymous == 1,
                )
                topicState.showScoreDialog = true
            } else {
                result.showError()
            }
        }.invokeOnCompletion {
            topicState.loadingText = null
        }
    }

    /**
     * Index 0 is Hot and 1 is Recent; any other index, such as 5 or -1, falls back to Hot.
     */
    private fun getTopicType(index: Int): TopicPage.TopicType {
        val type = when (index) {
            0 -> TopicPage.TopicType.Hot
            1 -> TopicPage.TopicType.Recent
            else -> TopicPage.TopicType.Hot
        }
        return type
    }

    /**
     * Starts three coroutines: the header request, the score-event collector and the publish-event
     * collector. Then it loads both tabs.
     */
    init {
        viewModelScope.launch {
            val result = repository.getTopicInfo(topicId)
            if (result.isSuccess()) {
                val topicData = result.getOrNull()?.data ?: return@launch
                topicState.desc = topicData.desc
                topicState.name = topicData.name
                topicState.banner = topicData.jumpUrl
                topicState.cover = topicData.pic
                // The publish entry is shown only when the topic status equals 1.
                topicState.showPublish = topicData.status == 1
            } else {
                eventFlow.emit(EmptyCallback())
                result.showError()
            }
        }
        // The event goes to every tab because the same moment can appear in both Hot and Recent.
        viewModelScope.launch {
            SearchHistoryStore.eventFlow.collect { event ->
                when (event) {
                    is SearchHistoryStore.HistoryEvent.ScoreAddEvent -> {
                        allTopicListDo {
                            addScoreUpdate(event, this)
                        }
                    }

                    is SearchHistoryStore.HistoryEvent.ScoreModifyEvent -> {
                        allTopicListDo {
                            modifyScoreUpdate(event, this)
                        }
                    }

                    is SearchHistoryStore.HistoryEvent.DeleteMomentScoreEvent -> {
                        allTopicListDo {
                            deleteScoreUpdate(event, this)
                        }
                    }

                    // Likes, comments, shares and deletions do not change the score shown here.
                    else -> Unit
                }
            }
        }
        // Every publish event reloads both tabs from page 1.
        viewModelScope.launch {
            PublishViewModel.unitEventsFlow.collect {
                loadAll()
            }
        }
        loadAll()
    }

    private fun loadAll() {
        refresh(0)
        refresh(1)
    }

    fun refresh(typeIndex: Int) {
        load(true, typeIndex)
    }

    /**
     * A null new average is stored as 0.
     */
    private fun addScoreUpdate(event: SearchHistoryStore.HistoryEvent.ScoreAddEvent, tabState: TopicPage.TabState) {
        setProgressAndVisible(tabState, event.id, event.newAvgScore ?: 0f)
    }

    private fun modifyScoreUpdate(event: SearchHistoryStore.HistoryEvent.ScoreModifyEvent, tabState: TopicPage.TabState) {
        setProgressAndVisible(tabState, event.id, event.newAvgScore ?: 0f)
    }

    private fun deleteScoreUpdate(event: SearchHistoryStore.HistoryEvent.DeleteMomentScoreEvent, tabState: TopicPage.TabState) {
        setVisibleAndProgress(tabState, event.id, event.avgScore)
    }

    /**
     * Marks the moment as scored by the user and sets its new average. It does nothing if that tab
     * does not hold the id.
     */
    private fun setProgressAndVisible(tabState: TopicPage.TabState, mid: String, progress: Float) {
        val momentItem = tabState.moments.firstOrNull { it.id == mid } ?: return
        momentItem.progress = progress
        momentItem.isVisible = true
    }

    /**
     * A deleted score clears the scored mark and restores the average that the event carries.
     */
    private fun setVisibleAndProgress(tabState: TopicPage.TabState, mid: String, progress: Float) {
        val momentItem = tabState.moments.firstOrNull { it.id == mid } ?: return
        momentItem.isVisible = false
        momentItem.progress = progress
    }

    companion object
}
