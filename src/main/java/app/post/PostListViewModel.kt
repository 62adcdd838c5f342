/*
 * Backs a paged list of one user's moments. Pages come from MomentApi into the shared
 * CommentListState, and user actions either call the API directly or go through
 * SearchHistoryStore. SearchHistoryStore's event flow is collected, and each event is folded back
 * into the matching item. A Unit emission from CirclePublishActivity reloads the first page. Each
 * action sets statusText before its work, and its completion handler sets statusText back to null
 * whether the work succeeded, failed or was cancelled.
 */
package app.post

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.comment.ui.CommentListState
import app.comment.ui2.MomentApi
import app.comment.ui2.SearchHistoryStore
import app.dialog3.savingText
import app.dialog3.waitingText
import app.loadstate.tryStart
import app.moment.MomentItemState
import app.net.api.ApiResponse
import app.net.api.showError
import app.resultext.getOrNull
import app.resultext.isSuccess
import app.util.RefreshThrottle
import call.result.Result2
import com.km.solrivo.R
import com.quavovo.solrivo.function.moment.publish.CirclePublishActivity
import app.context.AppContextHolder
import session.UserSession
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import toast.ToastUtil
import unnamed.MyLastScoreState

class PostListViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * Uses the "uid" entry from saved state, or the session's uid when that entry is absent.
     */
    private val userId: Int = savedStateHandle.get<Int?>("uid") ?: UserSession.getUid()
    private val repository = MomentApi.api

    val listState = CommentListState()

    private val _refreshingState = MutableStateFlow(false)
    val refreshingState: StateFlow<Boolean> = _refreshingState.asStateFlow()

    /**
     * Latest page-load job; cancelLoad cancels it, and fetchPage's completion handler compares
     * against it.
     */
    private var loadJob: Job? = null

    /**
     * Both collectors run in viewModelScope, so they stop when the ViewModel is cleared. The first
     * refresh passes false, so it does not bump loadedCount.
     */
    init {
        val owner = viewModelScope
        owner.launch {
            SearchHistoryStore.eventFlow.collect(ItemEventCollector(this@PostListViewModel))
        }
        owner.launch {
            CirclePublishActivity.eventFlow.collect(RefreshTriggerCollector(this@PostListViewModel))
        }

        refresh(false)
    }

    /**
     * likeRefresh is passed on as resetCount: only a successful refresh with true adds one to
     * loadedCount.
     */
    fun refresh(likeRefresh: Boolean = false) {
        fetchPage(true, likeRefresh)
    }

    fun fetchNextPage() {
        fetchPage(false, false)
    }

    /**
     * Fetches the user's earlier score for this moment into myLastScore and opens the score
     * dialog. If the response carries no data, the dialog stays closed.
     */
    fun openEditor(id: String) {
        viewModelScope.launch {
            listState.statusText = ""
            val result = repository.getMyMomentScore(id)
            if (result.isSuccess()) {
                val data = result.getOrNull()?.data ?: return@launch
                val last = data.scoreInfo
                // With no earlier score (scoreInfo null), this holds score 0, a null scoreId,
                // empty content and anonymous false. isAnonymous counts as true only when it
                // equals 1.
                listState.myLastScore = (
                    MyLastScoreState(
                        0,
                        id,
                        last?.score ?: 0,
                        last?.id,
                        last?.content ?: "",
                        last?.isAnonymous == 1
                    )
                )
                listState.isShowScoreDialog = true
            } else {
                (result as Result2.Failure).showError()
            }
        }.invokeOnCompletion { onEditorError(it) }
    }

    /**
     * pinned picks addSelfTop or rmSelfTop, and only pinning shows the success toast.
     */
    fun setStickyTop(id: String, pinned: Boolean) {
        viewModelScope.launch {
            listState.statusText = savingText
            val result = if (pinned) repository.addSelfTop(id) else repository.rmSelfTop(id)
            if (result.isSuccess()) {
                if (pinned) {
                    ToastUtil.show(AppContextHolder.appContext, R.string.sticky_on_top_success)
                }
                refresh(true)
                // refresh launches its own job, so this does not wait for the reload. It keeps the
                // saving text up for half a second before the completion handler clears it.
                delay(500)
            } else {
                (result as Result2.Failure).showError()
            }
        }.invokeOnCompletion { onStickyError(it) }
    }

    /**
     * On success, the matching item's shareCount is raised locally instead of reloading. Nothing
     * changes if the moment is not in the list.
     */
    fun sendComment(id: String, input: String) {
        viewModelScope.launch {
            RefreshThrottle.launchRefresh()
            listState.statusText = savingText
            val result = repository.addComment(id, input)
            if (result.isSuccess()) {
                val targetItem = listState.items.filterIsInstance<MomentItemState>().firstOrNull { it.id == id }
                targetItem?.apply {
                    shareCount += 1
                }
            } else {
                (result as Result2.Failure).showError()
            }
        }.invokeOnCompletion { onCommentError(it) }
    }

    /**
     * The list is not touched here; the like state changes when ItemEventCollector receives the
     * resulting LikeOrDislikeEvent.
     */
    fun blockItem(id: String, block: Boolean) {
        viewModelScope.launch {
            RefreshThrottle.launchRefresh()
            listState.statusText = ""
            SearchHistoryStore.likeOrDislike(id, block)
        }.invokeOnCompletion { onBlockError(it) }
    }

    /**
     * The item is removed only when a DeleteMomentEvent for this id is collected.
     */
    fun deleteItem(id: String) {
        viewModelScope.launch {
            listState.statusText = waitingText
            SearchHistoryStore.deleteMoment(id)
        }.invokeOnCompletion { onDeleteError(it) }
    }

    /**
     * Returns before launching anything if the moment is not in the list, so the dialog stays open
     * in that case.
     */
    fun updateItem(id: String, score: Int, content: String, anonymous: Boolean) {
        RefreshThrottle.launchRefresh()
        val targetItem = findItem(id) ?: return

        viewModelScope.launch {
            listState.isShowScoreDialog = false
            listState.statusText = savingText
            // An unscored item gets addScore. A scored one gets modifyScore, which relies on
            // openEditor having filled myLastScore; if it is null, the !! throws inside the
            // coroutine. A missing scoreId is sent as an empty string.
            if (!targetItem.isScored) {
                SearchHistoryStore.addScore(id, score, content, anonymous)
            } else {
                val lastScore = listState.myLastScore!!
                SearchHistoryStore.modifyScore(id, lastScore.scoreId ?: "", score, content, anonymous)
            }
            listState.myLastScore = null
        }.invokeOnCompletion { onUpdateError(it) }
    }

    /**
     * refresh requests page 1; otherwise it requests listState.page. tryStart decides whether a
     * load may begin, and it is given cancelLoad for stopping the running one.
     */
    private fun fetchPage(refresh: Boolean, resetCount: Boolean) {
        if (!listState.tryStart(refresh) { cancelLoad() }) return

        RefreshThrottle.launchRefresh()

        loadJob = viewModelScope.launch {
            val targetPage = if (refresh) 1 else listState.page
            val result = repository.getUserMomentList(targetPage, userId)
            if (result.isSuccess()) {
                val data = result.getOrNull()?.data
                if (data != null) {
                    val topicRelations = data.topicRelation ?: emptyList()
                    val topicList = data.topicList ?: emptyList()
                    val tagList = data.topTagList ?: emptyList()

                    // Stays enabled until the server reports finished as 1.
                    listState.setEnabled(data.pageInfo.getFinished() != 1)
                    if (refresh) {
                        // Items are cleared only after a successful response, so a failed refresh
                        // keeps the old list.
                        listState.items.clear()
                    }

                    val momentItems = data.moments.map { item ->
                        val state = MomentItemState.create(
                            initState = item,
                            isDynamic = true,
                        )
                        // Items whose topTagId is "0" skip the lookup. Otherwise the matching
                        // tag's pic becomes sourceName, which stays unset if no tag matches.
                        if (item.topTagId != "0") {
                            val tag = tagList.find { it.id == item.topTagId }
                            tag?.let {
                                state.sourceName = it.pic
                            }
                        }
                        // The topic comes from two lookups: the relation by momentId, then the
                        // topic by that relation's topicId. If either is missing, topic stays
                        // unset.
                        val relation = topicRelations.find { it.momentId == item.id }
                        if (relation != null) {
                            val topic = topicList.find { it.id == relation.topicId }
                            if (topic != null) {
                                state.topic = MomentItemState.MomentTopic(topic.id, topic.icon, topic.name)
                            }
                        }
                        state.isLiked = data.likeList.contains(item.id)
                        state.isScored = data.scoreList.contains(item.id)
                        state
                    }
                    listState.items.addAll(momentItems)
                    // The next page is the server's page plus one; a response for page 1 makes the
                    // next fetchNextPage request page 2.
                    listState.page = data.pageInfo.getPage() + 1
                    if (refresh && resetCount) {
                        listState.loadedCount += 1
                    }
                }

                // This is also true when data was null and the list was already empty.
                _refreshingState.value = listState.items.isEmpty()

                if (listState.items.isEmpty()) {
                    listState.setLoadingMore(true)
                }
            } else {
                // A failed response only sets the loading-first flag; existing items stay.
                listState.setLoadingFirst(true)
            }
        }.apply {
            // Inside apply, this is the job itself. The flags are cleared when this job is still
            // loadJob or when loadJob is not active. If load A was cancelled and load B is
            // running, A's completion sees an active B and leaves B's flags alone.
            invokeOnCompletion { if (loadJob === this || loadJob?.isActive != true) onLoadError(it) }
        }
    }

    /**
     * These handlers ignore the throwable and only reset statusText, for success, failure and
     * cancellation alike.
     */
    private fun onUpdateError(throwable: Throwable?) {
        listState.statusText = null
    }

    private fun onStickyError(throwable: Throwable?) {
        listState.statusText = null
    }

    private fun onEditorError(throwable: Throwable?) {
        listState.statusText = null
    }

    private fun onCommentError(throwable: Throwable?) {
        listState.statusText = null
    }

    private fun onBlockError(throwable: Throwable?) {
        listState.statusText = null
    }

    /**
     * Clears the refresh flags once the current load ends, whatever the outcome.
     */
    private fun onLoadError(throwable: Throwable?) {
        listState.clearRefreshFlags()
    }

    private fun onDeleteError(throwable: Throwable?) {
        listState.statusText = null
    }

    private fun cancelLoad() {
        loadJob?.cancel()
    }

    /**
     * Only MomentItemState entries are searched; the first one with the id wins.
     */
    private fun findItem(momentId: String): MomentItemState? {
        return listState.items.filterIsInstance<MomentItemState>().find { it.id == momentId }
    }

    /**
     * Applies each SearchHistoryStore event to the moment with the same id in this ViewModel's
     * list.
     */
    private class ItemEventCollector(
        private val viewModel: PostListViewModel
    ) : FlowCollector<SearchHistoryStore.HistoryEvent> {
        override suspend fun emit(value: SearchHistoryStore.HistoryEvent) {
            handleEvent(value)
        }

        private fun handleEvent(event: SearchHistoryStore.HistoryEvent) {
            // Events for moments not in the list are dropped.
            val targetItem = viewModel.listState.items.filterIsInstance<MomentItemState>().firstOrNull { it.id == event.id } ?: return
            when (event) {
                is SearchHistoryStore.HistoryEvent.LikeOrDislikeEvent -> {
                    targetItem.isLiked = event.isLike
                    // Moves the count by one per event, so 5 becomes 6 on a like or 4 otherwise.
                    targetItem.likeCount = if (event.isLike) targetItem.likeCount + 1 else targetItem.likeCount - 1
                }
                is SearchHistoryStore.HistoryEvent.ScoreAddEvent -> {
                    // A null average leaves the item untouched, including isScored.
                    val newScore = event.newAvgScore
                    if (newScore != null) {
                        targetItem.progress = newScore.toFloat()
                        targetItem.isScored = true
                    }
                }
                is SearchHistoryStore.HistoryEvent.ScoreModifyEvent -> {
                    val newScore = event.newAvgScore
                    if (newScore != null) {
                        targetItem.progress = newScore.toFloat()
                    }
                }
                is SearchHistoryStore.HistoryEvent.ShareMomentEvent -> {
                    // A share event raises viewCount, not shareCount.
                    targetItem.viewCount += 1
                }
                is SearchHistoryStore.HistoryEvent.LikeOrUnlikeCommentEvent -> {
                }
                is SearchHistoryStore.HistoryEvent.DeleteMomentEvent -> {
                    // Removes every moment entry with this id, not only targetItem.
                    viewModel.listState.items.removeIf { it is MomentItemState && it.id == event.id }
                }
                is SearchHistoryStore.HistoryEvent.DeleteMomentScoreEvent -> {
                    targetItem.isScored = false
                    targetItem.progress = event.avgScore
                }
                is SearchHistoryStore.HistoryEvent.DeleteCommentEvent -> {
                    val newNum = event.newNum
                    if (newNum != null) {
                        // Replaces the locally raised shareCount with the server's number.
                        targetItem.shareCount = newNum.toInt()
                    }
                }
            }
        }
    }

    /**
     * Any emission reloads page 1 with resetCount true, so loadedCount goes up by one on success.
     */
    private class RefreshTriggerCollector(
        private val viewModel: PostListViewModel
    ) : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
            viewModel.refresh(true)
        }
    }
}
