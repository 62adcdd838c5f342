/*
 * Holds one user's score list, keyed by the uid in saved state, and loads its first page as soon
 * as it is created. Refresh and load-more both go through loadPage, which keeps one loadJob and
 * writes paging flags, totals and records into the shared ScoreListState. Repository events for
 * this user edit that same state directly: a snapshot drops a record, a toggle flips a like, and a
 * detail puts the current user's new score at the top and then reloads. The other public actions
 * raise the loading flag while their repository call runs.
 */
package com.quavovo.solrivo.function.user_score

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.api.showError
import app.resultext.getOrNull
import com.km.core.model.UserInfo
import app.util.RefreshThrottle
import app.util.UserInfoState
import app.util.UserManager
import app.userhead.toHeadState
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.loadstate.tryStart
import app.chat.nick.toNickState
import call.result.Result2
import app.resultext.isSuccess
import app.score.ui.ScoreListState
import app.score.ui.ScoreRecord
import session.UserSession
import app.media.ui.VipStatus

class UserScoreViewModel(savedStateHandle: SavedStateHandle, private val userScoreHelper: UserScoreRepository) :
    ViewModel() {


    /**
     * A missing uid makes error() throw, so the ViewModel cannot be built without one.
     */
    val userId: Int = savedStateHandle["uid"]
        ?: error("缺乏uid")
    private var loadJob: Job? = null
    val uiState: ScoreListState

    init {
        val userHeadImg=savedStateHandle.get<String>("userHeadImg")?:""
        val userName=savedStateHandle.get<String>("userName")?:""
        // A missing name or head image becomes an empty string rather than failing.
        uiState =  ScoreListState(userId, userName, userHeadImg)
        // The first page starts loading here, so the screen needs no first call of its own.
        refresh()

        viewModelScope.launch {
            launch {
                UserInfoState.userState.collect {
                    // A null user state is shown as VipStatus.NoVip.
                    uiState.vipType = (it ?: VipStatus.NoVip)
                }
            }


            launch {
                userScoreHelper.eventFlow.collect { event ->
                    if (event.type!=userId) return@collect
                    when (event) {
                        is UserScoreRepository.ScoreSnapshot -> {
                            // A score was deleted: the new totals come with it.
                            uiState.records.removeIf { it.id == event.id }
                            uiState.scoreCount = event.count
                            uiState.animatedAvgScore = event.ratio
                        }

                        is UserScoreRepository.ToggleState -> {
                            // Records not on a loaded page cannot be found, so their toggle events
                            // change nothing.
                            val record = uiState.records.firstOrNull { it.id == event.id } ?: return@collect
                            record.liked = event.enabled
                            // The count moves by one in the toggle's direction: 4 likes and
                            // enabled gives 5, disabled gives 3.
                            record.likeNum = if (event.enabled) record.likeNum + 1 else record.likeNum - 1
                        }

                        is UserScoreRepository.ScoreDetail -> {
                            uiState.scoreCount = event.level
                            uiState.animatedAvgScore = event.weight
                            uiState.anonymityEnabled = false
                            // Totals come from the event rather than being recounted from the
                            // list.
                            uiState.setLoadingMore(false)
                            // 新的评分插入到列表顶部
                            uiState.records.add(
                                0,
                                ScoreRecord(
                                    event.id,
                                    UserSession.getUid(),
                                    UserManager.getInstance().getCurrentUser().toHeadState(),
                                    UserManager.getInstance().getCurrentUser().toNickState(),
                                    event.following,
                                    true,
                                    event.content,
                                    event.rank,
                                    0,
                                    false
                                )
                            )
                            // After a successful reload, page 1 replaces the whole list, including
                            // the record just inserted.
                            refresh()
                        }
                    }
                }
            }


        }
    }


    fun removeUser(id: String) {
        viewModelScope.launch {
            uiState.loading = true
            // invokeOnCompletion runs whether the job finishes, fails or is cancelled, so loading
            // is always cleared.
            userScoreHelper.fetchScore(userId, id)
        }.invokeOnCompletion {

            uiState.loading = false
        }
    }

    fun updateFollowState(newStatus: Boolean, id: String) {
        viewModelScope.launch {
            uiState.loading = true
            userScoreHelper.toggleStatus(userId, id, newStatus)
        }.invokeOnCompletion {
            uiState.loading = false
        }
    }

    private fun loadPage(isRefresh: Boolean) {


        // tryStart receives a lambda that cancels the current loadJob. If it returns false, no
        // request is made.
        if (!uiState.tryStart(isRefresh) {
                loadJob?.cancel()
            }) {
            return
        }
        loadJob = viewModelScope.launch {
            if (isRefresh) {
                // 初始加载或刷新
                if (uiState.records.isEmpty()) {
                    // The loaded-once flag is only set when nothing is shown yet.
                    uiState.setLoadedOnce(true)
                }


            } else {
                //加载更多
                uiState.setRefreshing(true)
            }
            // A refresh always asks for page 1. Load-more asks for the page after the stored one,
            // which only advances after a successful response.
            var page = if (isRefresh) 1 else uiState.page + 1
            val result = userScoreHelper.fetchHistory(userId, page)
            if (result.isSuccess()) {
                val userPageListData = result.getOrNull()?.data
                if (userPageListData != null) {
                    //分页数据
                    val pageInfo = userPageListData.pageInfo

                    // A finished value of 1 turns further paging off. Any other value keeps it on.
                    uiState.setEnabled(pageInfo.getFinished() != 1) // 有更多页
                    //如果是刷新
                    if (isRefresh) {
                        // The old records are cleared only once the new page has arrived, so they
                        // stay visible while the refresh runs.
                        uiState.records.clear()
                        uiState.page = 1
                        // totalScore goes up by one on every successful refresh.
                        uiState.totalScore += 1
                    } else {
                        uiState.page += 1

                    }
                    uiState.animatedAvgScore=userPageListData.avgScore
                    uiState.scoreCount=userPageListData.totalNum
                    // Only allowScore equal to 1 enables anonymity.
                    uiState.anonymityEnabled=userPageListData.allowScore == 1

                    uiState.records.apply {


                        addAll(userPageListData.list.map {
                            @Suppress("UNCHECKED_CAST")
                            val user = UserInfo.parseFromMap(it.user as Map<Any, Any>)
                            ScoreRecord(
                                it.id,
                                it.fromUid,
                                if (it.isAnonymous == 1) null
                                else  user.toHeadState(),
                                if (it.isAnonymous == 1) null
                                else  user.toNickState(),
                                it.isAnonymous == 1,
                                user.uid==(UserSession.getUid()),
                                it.content,
                                it.score,
                                it.likeNum,
                                it.likeStatus == 1
                            )
                        })
                        // The whole list is tested after the add, so a later empty page still
                        // passes false when earlier records exist.
                        uiState.setLoadingMore(isEmpty())

                    }
                }
            } else {
                (result as Result2.Failure).showError()

            }
        }.apply {
            invokeOnCompletion {
                // Runs after success, failure or cancellation; the refresh flags are reset unless a
                // newer load is still running.
                if (loadJob === this || loadJob?.isActive != true) uiState.clearRefreshFlags()

            }
        }


    }


    fun loadMore() {
        this.loadPage(false)
    }

    fun sendScore(
        score: Int,
        content: String,
        anonymousReview: Boolean
    ) {
        viewModelScope.launch {
            uiState.loading = true
            userScoreHelper.reportScore(userId, score, content, anonymousReview)
            // launchRefresh is only reached after reportScore returns without throwing.
            RefreshThrottle.launchRefresh()
        }.invokeOnCompletion {


            uiState.loading = false
        }
    }

    fun refresh() {
        loadPage(true)
    }

}
