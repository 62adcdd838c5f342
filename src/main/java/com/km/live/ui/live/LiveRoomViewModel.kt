/*
 * Drives a three-tab ranking list (day, week, month) for one live room. setCurrentPage writes
 * pageState, and its collector maps the index to a period and starts a refresh. fetchSubState
 * picks that period's RankPageState from subStates and checks the tab's flags and the single
 * shared currentJob to avoid overlapping requests. It then asks RoomService for a page and
 * rewrites the tab's items, hasMore, page, rankState and empty or error flags. A completion
 * handler clears the busy flags, so they are also reset when the job is cancelled.
 */
package com.km.live.ui.live

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.prinemex.AnchorLevelState
import app.ui.NumberFormatter.formatCompactInt
import app.guard.GuardLevelState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.liveroom2.RoomService
import call.result.Result2
import app.resultext.isSuccess
import app.userhead.UserHeadState
import app.user.level.UserLevelState

class LiveRoomViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {
    private var currentJob: Job? = null
    val subStates = SubStates() //用于保存每个Tab的状态
    /**
     * Falls back to 0 when the saved state has no room id under this key.
     */
    private val liveRoomId = savedStateHandle.get<Int>("extra_live_room_id") ?: 0
    /**
     * Starting at 0 makes the collector in init refresh the DAY tab right away; a StateFlow
     * ignores a value equal to the current one, so selecting the same page again does not refresh.
     */
    private val pageState = MutableStateFlow(0)
    private val repository: RoomService = RoomService.getApi()
    init {
        viewModelScope.launch {
            pageState.collect { currentPage ->
                val rankType: RankListViewModel.RankPeriod = indexToSubType(currentPage)
                launchRefresh(rankType)
            }
        }
    }

    /**
     * Any index outside 0..2 throws from error(), inside the collecting coroutine.
     */
    private fun indexToSubType(index: Int): RankListViewModel.RankPeriod {
        return when (index) {
            0 -> RankListViewModel.RankPeriod.DAY
            1 -> RankListViewModel.RankPeriod.WEEK
            2 -> RankListViewModel.RankPeriod.MONTH
            else -> error("没有这个Tab")
        }
    }

    /**
     * fetchSubState only launches its own job and returns, so this Job finishes before the request
     * does.
     */
    private fun launchRefresh(subType: RankListViewModel.RankPeriod): Job {
        return viewModelScope.launch {
            fetchSubState(subType, true)
        }
    }

    fun launchLoadMore(subType: RankListViewModel.RankPeriod): Job {
        return viewModelScope.launch {
            fetchSubState(subType, false)
        }
    }

    private fun fetchSubState(subType: RankListViewModel.RankPeriod, refresh: Boolean) {
        val subState = when(subType) {
            RankListViewModel.RankPeriod.DAY -> subStates.daySubState
            RankListViewModel.RankPeriod.WEEK -> subStates.weekSubState
            RankListViewModel.RankPeriod.MONTH -> subStates.monthSubState
        }
        // Once the server has reported the last page, load-more stops; a refresh always goes on.
        if (refresh.not() && !subState.hasMore) {
            return
        }
        //刷新之前要暂停加载更多
        if (currentJob != null) {
            // A refresh returns only if this tab is already refreshing; otherwise it cancels
            // currentJob, which is whatever job was started last, even if it belongs to another
            // tab.
            if (refresh) {
                if (subState.isRefreshing) {
                    return
                } else {
                    currentJob?.cancel()
                }
            } else {
                // Load-more backs off while this tab is busy with either kind of request.
                if (subState.isLoadingMore || subState.isRefreshing) {
                    return
                }
            }
        }
        // The flag is set before launching, so a second call made before the job runs already sees
        // it.
        if (refresh) {
            subState.isRefreshing = true
        } else {
            subState.isLoadingMore = true
        }
        val job = viewModelScope.launch {
            subState.resetStatus()
            val type = subType.name.lowercase()
            // Example: with page 2 loaded, load-more requests page 3, while a refresh requests
            // page 1.
            val page = if (refresh) 1 else subState.page + 1 //如果是刷新就重置page，否则增加page请求加载更多
            val roomId = liveRoomId
            val result = repository.getAnchorList(type, 1, page, roomId)
            if (result.isSuccess()){
                val apiResult = (result as Result2.Success).body
                // When data is null, the job ends without touching the list; the completion
                // handler still clears the flag.
                val dataResult = apiResult.data ?: return@launch
                // The list is cleared only after a successful response, so a failed refresh keeps
                // the old rows.
                if (refresh) {
                    subState.items.clear()
                }
                val rankListState = kotlin.collections.ArrayList<LiveRoomTypes.RankEntity>()
                // hasMore becomes false only when finished equals 1; a missing pageInfo leaves
                // more pages possible.
                subState.hasMore = dataResult.pageInfo?.finished != 1
                // Null entries are skipped.
                dataResult.list.orEmpty().forEach { info ->
                    if (info != null) {
                        rankListState.add(
                            LiveRoomTypes.RankEntity(
                                uid = info.uid,
                                headImg = UserHeadState(img = info.headImg),
                                userName = info.nick,
                                wealthLevel = UserLevelState(levelTitle = info.singerTitle, level = info.anchorLv),
                                anchorLevel = AnchorLevelState(level = info.anchorLv),
                                guardLevel = GuardLevelState(level = info.guardLv),
                                growthValue = formatCompactInt(info.rankInfo?.score ?: 0),
                                rank = info.rankInfo?.rank ?: 0
                            )
                        )
                    }
                }
                subState.items.addAll(rankListState)
                // The own-rank row is replaced on every successful response, and becomes null when
                // self is absent.
                subState.rankState = dataResult.self?.let { info ->
                    LiveRoomTypes.RankEntity(
                        uid = info.uid,
                        headImg = UserHeadState(img = info.headImg),
                        userName = info.nick,
                        wealthLevel = UserLevelState(levelTitle = info.singerTitle, level = info.anchorLv),
                        anchorLevel = AnchorLevelState(level = info.anchorLv),
                        guardLevel = GuardLevelState(level = info.guardLv),
                        growthValue = formatCompactInt(info.rankInfo?.score ?: 0),
                        rank = info.rankInfo?.rank ?: 0
                    )
                }
                // The page number comes from the server, or 0 if missing, so the next load-more
                // then requests page 1.
                subState.page = dataResult.pageInfo?.page ?: 0
                if (subState.items.isEmpty()) {
                    subState.showEmpty = true
                }
            }else {
                // The error view is shown only when there are no rows to keep on screen.
                if (subState.items.isEmpty()) {
                    subState.showError = true
                }
            }
        }
        currentJob = job // 保存当前SubState的Job，防止下次进入
        // This also runs on cancellation, so this job's own flag is cleared even when a refresh
        // cancels this job.
        job.invokeOnCompletion {
            if (refresh) {
                subState.isRefreshing = false
            } else {
                subState.isLoadingMore = false
            }
        }
    }

    /**
     * Holds one state per period, created once per ViewModel, so each tab keeps its rows and page
     * between switches.
     */
    class SubStates {
        val daySubState = LiveRoomTypes.RankPageState(RankListViewModel.RankPeriod.DAY)
        val weekSubState = LiveRoomTypes.RankPageState(RankListViewModel.RankPeriod.WEEK)
        val monthSubState = LiveRoomTypes.RankPageState(RankListViewModel.RankPeriod.MONTH)
    }

    fun setCurrentPage(page: Int) {
        pageState.value = page
    }
}
