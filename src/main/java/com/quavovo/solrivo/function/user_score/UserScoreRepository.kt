/*
 * Wraps the evaluation API for reading score lists and for adding, liking, unliking and deleting
 * evaluations. Read calls hand their results straight back to the caller. Each write call runs on
 * a private MainScope, emits a ScoreEvent on success or shows the error on failure, and then
 * joins, so the caller stays suspended until that emission is done. Screens learn about writes by
 * collecting eventFlow.
 */
package com.quavovo.solrivo.function.user_score

import app.net.api.ApiResponse
import app.net.api.showError
import app.evaluation.UserEvaluationApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import call.result.Result2
import app.resultext.getOrNull
import app.resultext.isSuccess
import app.ui.WalletEvent

class UserScoreRepository(
    private val userScoreService: UserEvaluationApi
) {
    /**
     * Each event carries the type the caller passed in, so collectors can tell which score list it
     * belongs to.
     */
    sealed class ScoreEvent(val type: Int) : WalletEvent

    private val scope: CoroutineScope = MainScope()

    /**
     * The flow is built with no replay and no buffer, so emit waits until every current subscriber
     * has the event, and an event emitted while nobody collects is lost.
     */
    private val events: MutableSharedFlow<ScoreEvent> = MutableSharedFlow()

    val eventFlow: SharedFlow<ScoreEvent> = events.asSharedFlow()

    suspend fun fetchBalance(
        type: Int
    ): Result2<ApiResponse<UserEvaluationApi.GetLatestListResponse>> =
        userScoreService.getLatestList(type)

    suspend fun fetchHistory(type: Int, pageNum: Int): Result2<ApiResponse<UserEvaluationApi.GetUserScoreResult>> =
        userScoreService.getList(type, pageNum)

    suspend fun reportScore(type: Int, score: Int, content: String, isAnonymous: Boolean) {
        scope.launch {
            // The API takes anonymity as an Int: 1 when anonymous, otherwise 0.
            val response = userScoreService.addEvaluation(score, content, if (isAnonymous) 1 else 0, type)
            when {
                response.isSuccess() -> {
                    // A successful response must carry data; if the body or its data is null, this
                    // line throws inside the launched coroutine.
                    val data = response.getOrNull()!!.data!!
                    // Maps the reply onto the event: avgScore becomes weight, totalNum becomes
                    // level, and the anonymity flag becomes following.
                    val event = ScoreDetail(
                        type = type,
                        id = data.id,
                        following = isAnonymous,
                        content = content,
                        rank = score,
                        weight = data.avgScore,
                        level = data.totalNum
                    )
                    // Because of the join below, reportScore returns only after this emit has
                    // completed.
                    events.emit(event)
                }

                else -> response.showError()
            }
        }.join()
    }

    class ScoreDetail(
        type: Int,
        val id: String,
        val following: Boolean,
        val content: String,
        val rank: Int,
        val weight: Float,
        val level: Int,
    ) : ScoreEvent(type)

    class ToggleState(
        type: Int,
        val id: String,
        val enabled: Boolean,
    ) : ScoreEvent(type)

    class ScoreSnapshot(
        type: Int,
        val id: String,
        val count: Int,
        val ratio: Float
    ) : ScoreEvent(type)

    // Likes or unlikes the evaluation; an event is emitted only when the server confirms with true.
    suspend fun toggleStatus(groupId: Int, uid: String, disabled: Boolean) {
        scope.launch {
            // A true flag sends a like and a false flag sends an unlike, and the event echoes that
            // same flag back as enabled.
            val response = if (disabled)
                userScoreService.likeEvaluation(uid)
            else
                userScoreService.unlikeEvaluation(uid)

            when {
                response.isSuccess() ->
                    if (response.getOrNull()?.data == true) {
                        events.emit(ToggleState(groupId, uid, disabled))
                    }
                else -> response.showError()
            }
        }.join()
    }

    // Deletes the evaluation and emits the updated score totals.
    suspend fun fetchScore(type: Int, uid: String) {
        scope.launch {
            val response = userScoreService.deleteEvaluation(uid)
            when {
                response.isSuccess() -> {
                    // As in reportScore, a successful delete must carry non-null data.
                    val data = response.getOrNull()!!.data!!
                    // The server's totalNum becomes count and avgScore becomes ratio, describing
                    // the totals left after the delete.
                    val event = ScoreSnapshot(type, uid, data.totalNum, data.avgScore)
                    events.emit(event)
                }
                else -> response.showError()
            }
        }.join()
    }
}
