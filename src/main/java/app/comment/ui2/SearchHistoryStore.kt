/*
 * Keeps a search-history list in a preferences DataStore and wraps moment, comment and score API
 * calls, publishing a HistoryEvent on a shared flow after each call that succeeds. The history is
 * stored under one key as a comma-joined string: recordSearch and clearHistory rewrite it inside
 * DataStore.edit, and history splits it back into a list. Each API method calls repository, then
 * on failure calls showError and returns false or nothing, and on success emits one event carrying
 * the moment id. addScore, deleteMomentScore, likeOrDislike and modifyScore run their body with
 * scope.async and await it; the other API methods run in the caller's coroutine.
 */
package app.comment.ui2

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.context.AppContextHolder
import app.net.api.showError
import app.resultext.getOrNull
import app.resultext.isSuccess
import app.ui.WalletEvent
import datastore.getDataStore2
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * 处理 api 并发送事件
 * 使用 DataStore 存储搜索历史记录，限制最多 10 条
 */
object SearchHistoryStore {
    private val repository: MomentApi = MomentApi.api
    /**
     * MainScope runs on the main dispatcher with a SupervisorJob and is never cancelled here, so
     * work started in it keeps running after the caller that awaited it is cancelled.
     */
    private val scope = MainScope()

    /**
     * Every event carries the moment id as id, so collectors can match an event to the moment it
     * changes.
     */
    sealed interface HistoryEvent: WalletEvent {
        val id: String
        data class LikeOrDislikeEvent(override val id: String, val isLike: Boolean) : HistoryEvent
        data class LikeOrUnlikeCommentEvent(override val id: String, val like: Boolean, val rootMomentId: String?, val commentId: String) : HistoryEvent
        data class DeleteCommentEvent(override val id: String, private val commentId: String, val newNum: Int?) : HistoryEvent
        data class ScoreModifyEvent(override val id: String, val scoreId: String, val content: String?, val isAnonymous: Boolean, val myScore: Int, private val myContent: String?, val newAvgScore: Float?, val newScoreNum: Int?) : HistoryEvent
        data class ScoreAddEvent(override val id: String, private val content: String?, private val isAnonymous: Boolean, val newAvgScore: Float?, val newScoreNum: Int?) : HistoryEvent

        data class DeleteMomentScoreEvent(override val id: String, val score: ScoreItemState, val avgScore: Float, val scoreNum: Int) : HistoryEvent
        data class DeleteMomentEvent(override val id: String) : HistoryEvent
        data class ShareMomentEvent(override val id: String) : HistoryEvent
    }

    /**
     * Created with no replay and no buffer, so an event emitted while nothing collects is lost,
     * and emit suspends until every active collector has taken it.
     */
    private val _events = MutableSharedFlow<HistoryEvent>()
    val eventFlow: SharedFlow<HistoryEvent> = _events.asSharedFlow()

    /**
     * Although lazy, this is created as soon as the object initializes, because history reads
     * dataStore.data then; the application context must already be available.
     */
    private val dataStore: DataStore<Preferences> by lazy { createDataStore() }
    private val HISTORY_KEY = stringPreferencesKey("搜索历史")
    private const val MAX_HISTORY_COUNT = 10

    private fun createDataStore(): DataStore<Preferences> {
        return AppContextHolder.getContext().getDataStore2()
    }

    /**
     * 获取搜索历史记录流
     */
    val history: Flow<List<String>> = dataStore.data
        .map { it[HISTORY_KEY] }
        .filterNotNull()
        .map { historyString ->
            if (historyString.isEmpty()) {
                emptyList()
            } else {
                historyString.split(",")
            }
        }

    /**
     * 添加搜索记录
     */
    suspend fun recordSearch(keyword: String) {
        // edit runs the block as one read-modify-write, so concurrent recordSearch calls do not
        // lose each other's keywords.
        dataStore.edit { prefs ->
            val historyString = prefs[HISTORY_KEY] ?: ""
            val currentHistory = if (historyString.isEmpty()) {
                mutableListOf()
            } else {
                historyString.split(",").toMutableList()
            }
            // 移除重复项（如果存在）
            currentHistory.remove(keyword)
            // 添加到开头
            currentHistory.add(0, keyword)
            // 限制最多 10 条
            while (currentHistory.size > MAX_HISTORY_COUNT) {
                // A keyword containing a comma reads back as several entries, so the size can
                // exceed the limit by more than one. The oldest entries are dropped until it fits.
                currentHistory.removeAt(currentHistory.size - 1)
            }
            // 转换为逗号分隔的字符串存储
            prefs[HISTORY_KEY] = currentHistory.joinToString(",")
        }
    }

    /**
     * 清空搜索历史
     */
    suspend fun clearHistory() {
        dataStore.edit {
            // An empty string is written instead of removing the key, so history emits an empty
            // list rather than staying silent.
            it[HISTORY_KEY] = ""
        }
    }

    /**
     * The anonymous flag is sent as 1 or 0, and the Boolean from the async block is returned once
     * await completes.
     */
    suspend fun addScore(momentId: String, scoreInt: Int, scoreContent: String, isScoreAnonymous: Boolean): Boolean = scope.async {
        val result = repository.addMomentScore(momentId, scoreInt, scoreContent, if(isScoreAnonymous) 1 else 0)
        if (result.isSuccess()) {
            // The body may carry no data; the event is still emitted, with a null average and
            // count.
            val data = result.getOrNull()?.data
            _events.emit(
                HistoryEvent.ScoreAddEvent(
                    momentId, scoreContent, isScoreAnonymous, data?.avgScore, data?.scoreNum
                )
            )
            return@async true
        }
        result.showError()
        return@async false
    }.await()


    suspend fun deleteMoment(id: String) {
        val result = repository.deleteMoment(id)
        if (!result.isSuccess()) {
            result.showError()
            return
        }
        _events.emit(HistoryEvent.DeleteMomentEvent(id))
    }

    suspend fun deleteMomentScore(momentId: String, score: ScoreItemState): Boolean = scope.async {
        val result = repository.deleteMomentScore(momentId, score.id)
        if (result.isSuccess()) {
            // On success the body and its data are asserted non-null, so DeleteMomentScoreEvent
            // always gets a non-null average and count.
            val data = result.getOrNull()!!.data!!
            _events.emit(HistoryEvent.DeleteMomentScoreEvent(momentId, score, data.avgScore, data.scoreNum))
            return@async true
        }
        result.showError()
        return@async false
    }.await()

    suspend fun likeOrDislike(id: String, like: Boolean): Boolean = scope.async {
        val result = if (like) {
            repository.likeMoment(id)
        } else {
            repository.unlikeMoment(id)
        }

        // A successful call counts only when data is present and ret is 0; any other ret returns
        // false without showError and emits no event. The flag reports a liked or an unliked
        // state, whichever was requested.
        val isLiked = if (result.isSuccess()) {
            val data = result.getOrNull()?.data
            data != null && data.ret == 0
        } else {
            result.showError()
            false
        }

        if (isLiked) {
            _events.emit(HistoryEvent.LikeOrDislikeEvent(id, like))
        }
        return@async isLiked
    }.await()

    suspend fun likeOrUnlikeComment(like: Boolean, momentId:String, commentId: String, rootMomentId: String?) {
        val result = if (like) {
            repository.likeComment(momentId, commentId)
        } else {
            repository.unLikeComment(momentId, commentId)
        }
        if (!result.isSuccess()) {
            result.showError()
            return
        }
        // The event's id is momentId; the comment id and optional root moment id go in their own
        // fields.
        _events.emit(HistoryEvent.LikeOrUnlikeCommentEvent(momentId, like, rootMomentId, commentId))
    }

    suspend fun modifyScore(momentId: String, scoreId: String, scoreInt: Int, scoreContent: String, isScoreAnonymous: Boolean): Boolean = scope.async {
        val result = repository.modifyMomentScore(momentId, scoreId, scoreInt, scoreContent, if(isScoreAnonymous) 1 else 0)
        if (result.isSuccess()) {
            val data = result.getOrNull()?.data
            // scoreContent fills both the content and the private myContent field.
            _events.emit(HistoryEvent.ScoreModifyEvent(momentId, scoreId, scoreContent, isScoreAnonymous, scoreInt, scoreContent, data?.avgScore, data?.scoreNum))
            return@async true
        }
        result.showError()
        return@async false
    }.await()

    suspend fun deleteComment(momentId: String, commentId: String): Boolean {
        val result = repository.deleteComment(momentId, commentId)
        if (!result.isSuccess()) {
            result.showError()
            return false
        }
        val data = result.getOrNull()?.data
        // The server's leftNum becomes newNum and may be null when the body has no data.
        _events.emit(HistoryEvent.DeleteCommentEvent(momentId, commentId, data?.leftNum))
        return true
    }

    suspend fun shareMoment(momentId: String, originId: Int, originOwnerId: Int) {
        // The repository takes the origin ids first and the moment id last.
        val result = repository.shareMoment(originId, originOwnerId, momentId)
        if (!result.isSuccess()) {
            result.showError()
            return
        }
        _events.emit(HistoryEvent.ShareMomentEvent(momentId))
    }

    /**
     * Suspension-free entry point: the outcome reaches the caller only as a ShareMomentEvent or
     * through showError.
     */
    fun launchShareMoment(momentId: String, originId: Int, originOwnerId: Int) {
        scope.launch {
            shareMoment(momentId, originId, originOwnerId)
        }
    }
}
