/*
 * Keeps ranking lists for anchors, guards and rooms, each split into day, week and month pages
 * held as Compose-observable state. Refresh and next-page calls both go to loadRankList, which
 * picks the page state for the type and period and asks tryStart whether a load may begin, passing
 * a lambda that cancels that pair's stored job. It then launches a coroutine on viewModelScope
 * that fetches one page, maps the rows into RankListState entries and updates the paging and empty
 * flags, or shows a network error when nothing is loaded yet. Jobs are stored per type-period key
 * so the completion handler can tell whether a newer load for the same pair is still running.
 */
package com.km.live.ui.live

import app.prinemex.AnchorLevelState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import call.result.Result2
import app.ui.NumberFormatter
import app.guard.GuardLevelState
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.loadstate.LoadStateHolder
import app.loadstate.tryStart
import app.net.api.showError
import app.resultext.isSuccess
import app.evaluation.ApiFactory
import app.liveroom2.RoomService
import app.userhead.UserHeadState
import app.user.level.UserLevelState

class RankListViewModel : ViewModel() {
    /**
     * The room API is built on first access of api; loadRankList binds api::chatRoomList on every
     * call, so the first load of any type creates it.
     */
    private val apiLazy = lazy {
        ApiFactory.getTaskApi()
    }
    private val api: app.evaluation.RoomService get() = apiLazy.value

    val anchorState = RankTypeState(RankType.ANCHOR)
    val guardState = RankTypeState(RankType.GUARD)
    val roomState = RankTypeState(RankType.ROOM)

    /**
     * Keys join the enum names, e.g. ANCHOR and DAY give "ANCHORDAY"; loadRankList builds the same
     * string with "${type}${period}", so its lookups hit these entries.
     */
    private val jobs = mutableMapOf<String, Job?>(
        "ANCHOR${RankPeriod.DAY}" to null,
        "ANCHOR${RankPeriod.WEEK}" to null,
        "ANCHOR${RankPeriod.MONTH}" to null,
        "GUARD${RankPeriod.DAY}" to null,
        "GUARD${RankPeriod.WEEK}" to null,
        "GUARD${RankPeriod.MONTH}" to null,
        "ROOM${RankPeriod.DAY}" to null,
        "ROOM${RankPeriod.WEEK}" to null,
        "ROOM${RankPeriod.MONTH}" to null,
    )

    private val repository = RoomService.getApi()

    sealed interface RankLoadState {
        data object Loading : RankLoadState
        data object NetworkFailure : RankLoadState
    }

    /**
     * One ranking row mapped from a server item; rainbowCount holds the score already formatted as
     * text.
     */
    data class RankListState(
        val uid: Int = 0,
        val connectorRid: Int = 0,
        val headState: UserHeadState,
        val nick: String,
        val isLive: Boolean? = false,
        val isMic: Int = 0,
        val rainbowCount: String,
        val rank: Int = 0,
        val userLevelState: UserLevelState,
        val anchorLevelState: AnchorLevelState,
        val guardLevelState: GuardLevelState,
        val roomName: String = "",
        val roomCover: String = "",
    ) {
        val avatar: String? get() = headState.img
        /** 1 while the user is live. */
        val liveStatus: Int get() = if (isLive == true) 1 else 0
    }

    /**
     * Per-period list state; its loading flags come from LoadStateHolder, and the Compose state
     * fields let the UI recompose when a load changes them.
     */
    class RankPageState(
        private val subType: RankPeriod,
    ) : LoadStateHolder() {
        var page by mutableIntStateOf(1)
        var state by mutableStateOf<RankListState?>(null)
        val items = mutableStateListOf<RankListState>()
        private val extraState = mutableStateOf<Any?>(null)
        /** Whether the server has more pages (only finished == 1 ends paging). */
        var hasMore by mutableStateOf(true)
        /** The list came back empty. */
        var showEmpty by mutableStateOf(false)
        /** The first load failed. */
        var showNetworkError by mutableStateOf(false)
        /** A first load or a refresh runs. */
        val isLoading: Boolean get() = isLoadingFirst() || isRefreshing()

        /** A load ended (done, failed or cancelled): the page accepts the next start. */
        fun onLoadFinished() {
            clearRefreshFlags()
            clearLoadingFlags()
        }

        companion object
    }

    enum class RankType {
        ANCHOR, GUARD, ROOM,
    }

    enum class RankPeriod {
        DAY, WEEK, MONTH,
    }

    /**
     * Groups the three period pages of one rank type; loadRankList selects among them by
     * RankPeriod.
     */
    class RankTypeState(
        val type: RankType,
    ) {
        private val stateHolder = mutableStateOf<RankPageState?>(null)
        val dayState = RankPageState(RankPeriod.DAY)
        val weekState = RankPageState(RankPeriod.WEEK)
        val monthState = RankPageState(RankPeriod.MONTH)
    }

    /**
     * Loads page 1 and, on success, replaces the current items.
     */
    fun refreshRankList(type: RankType, subType: RankPeriod) {
        loadRankList(type, subType, true)
    }

    /**
     * Appends the page after the stored one; same as loadNextPage.
     */
    fun requestNextPage(type: RankType, subType: RankPeriod) {
        loadNextPage(type, subType)
    }

    private fun loadRankList(type: RankType, period: RankPeriod, refresh: Boolean) {
        val anchorFetcher = repository::getAnchorList
        val guardFetcher = repository::getGuardList
        val roomFetcher = api::chatRoomList

        val typeState = when (type) {
            RankType.ANCHOR -> anchorState
            RankType.GUARD -> guardState
            RankType.ROOM -> roomState
        }

        val rankPageState = when (period) {
            RankPeriod.DAY -> typeState.dayState
            RankPeriod.WEEK -> typeState.weekState
            RankPeriod.MONTH -> typeState.monthState
        }

        // tryStart receives true for a next-page load and false for a refresh; when it returns
        // false no request is made and the method returns.
        if (!rankPageState.tryStart(!refresh) {
                jobs["${type}${period}"]?.cancel()
            }) {
            return
        }

        val job = viewModelScope.launch {
            val result = when (type) {
                // A refresh asks for page 1; otherwise the stored page plus one, so after page 2
                // the request is for page 3. The period is sent lowercase, e.g. "week".
                RankType.ANCHOR -> anchorFetcher(period.name.lowercase(), 0, if (refresh) 1 else rankPageState.page + 1, 0)
                RankType.GUARD -> guardFetcher(period.name.lowercase(), 0, if (refresh) 1 else rankPageState.page + 1)
                RankType.ROOM -> roomFetcher(period.name.lowercase(), 0, if (refresh) 1 else rankPageState.page + 1, 0)
            }
            when {
                result.isSuccess() -> {
                    // ── SUCCESS ──
                    val data = (result as Result2.Success).body.data ?: return@launch

                    // Clearing only after a successful response keeps the old list visible when a
                    // refresh fails.
                    if (refresh) rankPageState.items.clear()

                    val pageInfo = data.pageInfo

                    // Paging stops only when finished is exactly 1; a missing pageInfo or any
                    // other value keeps hasMore true.
                    rankPageState.hasMore = !(pageInfo?.finished == 1)

                    rankPageState.items.addAll(data.list.orEmpty().map {
                        RankListState(
                            uid = it.uid,
                            connectorRid = it.isLiveConnector,
                            isLive = it.isLive == 1,
                            isMic = it.isMic,
                            headState = UserHeadState(it.headImg),
                            nick = it.nick,
                            rainbowCount = NumberFormatter.formatCompactInt(it.rankInfo?.score ?: 0),
                            rank = it.rankInfo?.rank ?: 0,
                            userLevelState = UserLevelState(it.singerTitle, it.anchorLv),
                            anchorLevelState = AnchorLevelState(it.anchorLv),
                            guardLevelState = GuardLevelState(it.guardLv),
                            roomName = it.roomInfo?.rName.orEmpty(),
                            roomCover = it.roomInfo?.cover.orEmpty()

                        )
                    })

                    // The stored page follows the server's reported page; without pageInfo it
                    // becomes 0, so the next page request asks for page 1.
                    rankPageState.page = pageInfo?.page ?: 0

                    rankPageState.showEmpty = rankPageState.items.isEmpty()
                    rankPageState.showNetworkError = false
                }

                else -> {
                    // ── FAILURE ──
                    if (rankPageState.items.isEmpty()) {
                        rankPageState.showNetworkError = true
                        val failure = result as Result2.Failure
                        failure.showError()
                    }
                }
            }
        }
        // This also runs when the job is cancelled or returns early, so the page state gets
        // onLoadFinished unless a newer job for this pair is still running.
        job.invokeOnCompletion {
            val current = jobs["${type}${period}"]
            // If this job finished before being stored at the next step, current is the older,
            // cancelled job, which is inactive, so the flags are still cleared.
            if (current === job || current?.isActive != true) rankPageState.onLoadFinished()
        }

        // Stored after launch so the next tryStart for this pair can cancel it.
        jobs["${type}${period}"] = job
    }

    fun loadNextPage(type: RankType, subType: RankPeriod) {
        loadRankList(type, subType, false)
    }
}
