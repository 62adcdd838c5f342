/*
 * Runs a paged moment search and keeps the listed moments in step with events from
 * SearchHistoryStore. stateHolder is the state the UI reads: its pager holds the items, page
 * number, status text, score draft and dialog flag, and its query list mirrors the search history.
 * Two collectors started in init feed events and history into that state for the model's whole
 * life. Like, delete and score actions only call the store, leaving list changes to the event
 * handler; addComment instead edits the count itself. Each action sets a status text first and
 * clears it when its coroutine completes.
 */
package app.moment.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.nick.toNickState
import app.comment.ui.CommentListState
import app.loadstate.tryStart
import app.comment.ui2.MomentApi
import app.comment.ui2.SearchHistoryStore
import app.comment.ui2.SearchHistoryStore.HistoryEvent
import app.dialog3.savingText
import app.dialog3.waitingText
import app.moment.MomentItemState
import app.moment.MomentUser
import app.net.api.showError
import app.resultext.getOrNull
import app.resultext.isSuccess
import app.userhead.HeadSize
import app.userhead.toHeadState
import com.km.core.model.UserInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.MyLastScoreState

class MomentDetailViewModel : ViewModel() {

    /**
     * Used only for searching, adding comments and reading the user's own score; every other write
     * goes through SearchHistoryStore.
     */
    private val repository = MomentApi.api

    val stateHolder = PanelState()

    /**
     * Holds the last non-null search key, so reload, which passes null, repeats the same query for
     * the next page.
     */
    private var searchKey: String = ""
    /**
     * The most recent search coroutine; a restarted refresh cancels it, and its completion handler
     * compares against it.
     */
    private var searchJob: Job? = null

    init {
        // Keeps the listed moments in sync with changes made elsewhere.
        viewModelScope.launch {
            // Events for moments not in the list are dropped by return@collect before the when, so
            // each branch can rely on moment being present.
            SearchHistoryStore.eventFlow.collect { event ->
                val moment = stateHolder.pager.items
                    .firstOrNull { it is MomentItemState && it.id == event.id }
                    ?.let { it as? MomentItemState } ?: return@collect
                when (event) {
                    is HistoryEvent.LikeOrDislikeEvent -> {
                        moment.isLiked = event.isLike
                        // Each event shifts the count by exactly one: with likeCount 10, a like
                        // makes it 11, and a second like event makes it 12.
                        moment.likeCount = if (event.isLike) {
                            moment.likeCount + 1
                        } else {
                            moment.likeCount - 1
                        }
                    }

                    is HistoryEvent.ScoreAddEvent -> {
                        // A null newAvgScore leaves both progress and isScored unchanged.
                        event.newAvgScore?.let {
                            moment.progress = it.toFloat()
                            // isScored marks a moment the user has already scored, and addReply uses
                            // it to choose between adding and modifying a score.
                            moment.isScored = true
                        }
                    }

                    is HistoryEvent.ScoreModifyEvent -> {
                        event.newAvgScore?.let {
                            moment.progress = it.toFloat()
                        }
                    }

                    is HistoryEvent.ShareMomentEvent -> {
                        // A share event raises viewCount, not shareCount.
                        moment.viewCount = moment.viewCount + 1
                    }

                    is HistoryEvent.DeleteMomentEvent -> {
                        stateHolder.pager.items.removeIf { it is MomentItemState && it.id == event.id }
                    }

                    is HistoryEvent.DeleteCommentEvent -> {
                        // The event carries the new total, so shareCount is replaced rather than
                        // decremented.
                        event.newNum?.let {
                            moment.shareCount = it.toInt()
                        }
                    }

                    is HistoryEvent.DeleteMomentScoreEvent -> {
                        // Clearing isScored makes the next addReply call addScore instead of
                        // modifyScore.
                        val target = stateHolder.pager.items
                            .firstOrNull { it is MomentItemState && it.id == event.id }
                            ?.let { it as? MomentItemState }
                        target?.let {
                            it.isScored = false
                            it.progress = event.avgScore.toFloat()
                        }
                    }

                    is HistoryEvent.LikeOrUnlikeCommentEvent -> {}
                }
            }
        }
        viewModelScope.launch {
            // Clearing before adding makes the query list equal each emitted history exactly, with
            // no entries carried over.
            SearchHistoryStore.history.collect { history ->
                stateHolder.query.let {
                    it.clear()
                    it += history
                }
            }
        }
    }

    private fun clearStateOnCancel(e: Throwable?) {
        stateHolder.pager.statusText = null
    }

    private fun clearStateOnFetchError(e: Throwable?) {
        stateHolder.pager.statusText = null
    }

    /**
     * Clears the refresh flags of the given state; the throwable is not read.
     */
    private fun closeStateOnError(state: CommentListState, e: Throwable?) {
        state.clearRefreshFlags()
    }

    private fun clearStateOnDeleteError(e: Throwable?) {
        stateHolder.pager.statusText = null
    }

    private fun clearStateOnReplyError(e: Throwable?) {
        stateHolder.pager.statusText = null
    }

    private fun clearStateOnDraftError(e: Throwable?) {
        stateHolder.pager.statusText = null
    }

    /**
     * Returns the first listed MomentItemState with this id, or null when none is listed.
     */
    private fun findMoment(id: String) = stateHolder.pager.items
        .firstOrNull { it is MomentItemState && it.id == id }
        ?.let { it as? MomentItemState }

    private fun loadMoments(key: String?, refresh: Boolean) {
        // A null key keeps the previous searchKey.
        key?.let { searchKey = it }
        val state = stateHolder.pager
        val job = searchJob
        // When tryStart returns false, a load-more call stops here, while a refresh cancels the
        // old job, re-enables the pager, clears its loading flags and goes on.
        if (!state.tryStart(refresh) { job?.cancel() }) {
            if (!refresh) return
            job?.cancel()
            state.setEnabled(true)
            state.clearLoadingFlags()
        }
        // A refresh empties the list before the request, so results of the new query never mix
        // with old ones.
        if (refresh) {
            state.items.clear()
            stateHolder.counter += 1
            stateHolder.isExpanded = true
        }
        searchJob = viewModelScope.launch {
            SearchHistoryStore.recordSearch(searchKey)
            // A refresh always asks for page 1; otherwise the next page, e.g. stored page 3 asks
            // for 4. The stored page is then taken from the response.
            val page = if (refresh) 1 else state.page + 1
            val result = repository.searchMoment(page, key ?: searchKey)
            if (result.isSuccess()) {
                val bean = result.getOrNull()?.data
                if (bean != null) {
                    val relations = bean.topicRelation.orEmpty()
                    val topics = bean.topicList.orEmpty()
                    val tags = bean.topTagList.orEmpty()
                    val users = bean.users.map { UserInfo.parseFromMap(it) }
                    // A moment whose uid matches no returned user is dropped by mapNotNull.
                    val models = bean.moments.mapNotNull { moment ->
                        users.firstOrNull { it.uid == moment.uid }
                            ?.let { user ->
                                MomentItemState.create(
                                    moment, MomentUser(
                                        user.uid,
                                        user.toHeadState(HeadSize.Middle),
                                        user.toNickState()
                                    )
                                ).also {
                                    // A topTagId of "0" skips the tag lookup; otherwise sourceName
                                    // is set only if a tag with that id was returned.
                                    if (moment.topTagId != "0")
                                        tags.firstOrNull { tag -> tag.id == moment.topTagId }?.let { tag ->
                                            it.sourceName = tag.pic
                                        }
                                    // A topic is attached only when both a relation for this
                                    // moment and its topic are found.
                                    val relation = relations.firstOrNull { relation -> relation.momentId == moment.id }
                                    if (relation != null) {
                                        topics.firstOrNull { topic -> topic.id == relation.topicId }?.let { topic ->
                                            it.topic = MomentItemState.MomentTopic(topic.id, topic.icon, topic.name)
                                        }
                                    }
                                    it.isLiked = bean.likeList.contains(moment.id)
                                    it.isScored = bean.scoreList.contains(moment.id)
                                }
                            }
                    }
                    state.items += models
                    // More pages are assumed unless the result reports the last page.
                    state.setEnabled(bean.pageInfo.getFinished() != 1)
                    state.page = bean.pageInfo.getPage()
                }
                // Runs even when data was null, so a successful but empty response still sets the
                // loading-more flag.
                if (state.items.isEmpty()) {
                    state.setLoadingMore(true)
                }
            } else {
                // Any failed result sets the loading-first flag instead.
                state.setLoadingFirst(true)
            }
        }
        // This runs on success, failure and cancellation alike; the state is closed unless a newer
        // search is still running.
        val newJob = searchJob
        newJob?.invokeOnCompletion {
            if (searchJob === newJob || searchJob?.isActive != true) closeStateOnError(state, it)
        }
    }

    fun refresh() {
        loadMoments(searchKey, true)
    }

    fun addComment(id: String, input: String) {
        viewModelScope.launch {
            // The saving text stays until the completion handler clears it, whether the call
            // succeeded, failed or was cancelled.
            stateHolder.pager.statusText = savingText
            val result = repository.addComment(id, input)
            if (result.isSuccess()) {
                // The count is raised locally only if the moment is still listed.
                findMoment(id)?.run {
                    shareCount += 1
                }
            } else {
                result.showError()
            }
        }.invokeOnCompletion { clearStateOnCancel(it) }
    }

    /**
     * Only calls clearHistory; the query list changes solely through the history collector started
     * in init.
     */
    fun observeHistory() {
        viewModelScope.launch {
            SearchHistoryStore.clearHistory()
        }
    }

    fun updateLike(id: String, isLike: Boolean) {
        viewModelScope.launch {
            // The list itself is not touched here; isLiked and likeCount change only in the event
            // handler.
            stateHolder.pager.statusText = ""
            SearchHistoryStore.likeOrDislike(id, isLike)
        }.invokeOnCompletion { clearStateOnFetchError(it) }
    }

    fun reload() {
        loadMoments(null, false)
    }

    fun deleteMoment(id: String) {
        viewModelScope.launch {
            stateHolder.pager.statusText = waitingText
            SearchHistoryStore.deleteMoment(id)
        }.invokeOnCompletion { clearStateOnDeleteError(it) }
    }

    fun addReply(id: String, score: Int, content: String, isAnonymous: Boolean) {
        // Nothing is launched when the moment is not listed.
        val moment = findMoment(id) ?: return
        viewModelScope.launch {
            stateHolder.pager.isShowScoreDialog = false
            stateHolder.pager.statusText = savingText
            // For a moment already scored, modifyScore needs myLastScore, which loadReply fills;
            // calling addReply on such a moment before loadReply makes the !! throw.
            if (!moment.isScored) {
                SearchHistoryStore.addScore(id, score, content, isAnonymous)
            } else {
                SearchHistoryStore.modifyScore(
                    id,
                    stateHolder.pager.myLastScore!!.scoreId.orEmpty(),
                    score,
                    content,
                    isAnonymous
                )
            }
            // The draft is cleared after either call, so the next edit must reload it with
            // loadReply.
            stateHolder.pager.myLastScore = null
        }.invokeOnCompletion { clearStateOnReplyError(it) }
    }

    fun loadReply(id: String) {
        viewModelScope.launch {
            stateHolder.pager.statusText = ""
            val result = repository.getMyMomentScore(id)
            if (result.isSuccess()) {
                // A success with no data ends quietly, leaving the dialog closed.
                val bean = result.getOrNull()?.data ?: return@launch
                val info = bean.scoreInfo
                // Without scoreInfo the draft gets score 0, a null id, empty content and not
                // anonymous; isAnonymous maps to true only when it equals 1.
                stateHolder.pager.myLastScore = (
                    MyLastScoreState(
                        0, id, info?.score ?: 0, info?.id, info?.content.orEmpty(), info?.isAnonymous == 1
                    )
                )
                stateHolder.pager.isShowScoreDialog = true
            } else {
                result.showError()
            }
        }.invokeOnCompletion { clearStateOnDraftError(it) }
    }

    fun search(key: String) {
        // Blank keys such as "   " are ignored, so they never replace searchKey or clear the list.
        if (key.isBlank()) return
        loadMoments(key, true)
    }


}
