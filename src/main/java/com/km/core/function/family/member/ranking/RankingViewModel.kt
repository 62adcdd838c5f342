/*
 * Loads paged family member rankings for one family and keeps the visible list fresh as the user
 * switches pages. The family id and an optional starting ranking type come from the saved state.
 * FamilyState holds type states keyed by ranking type, and each type state holds date states keyed
 * by period. Two layers of snapshotFlow collectors turn page changes into refreshes: a tab change
 * refreshes the selected period of the new tab, and a period change inside a tab refreshes that
 * period. Each DateState's fetch runs as a job stored in loadJobs, and that job's completion
 * clears the state's refresh flags.
 */
package com.km.core.function.family.member.ranking

import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.km.core.function.family.home.FamilyService
import com.km.core.function.family.member.ranking.FamilyMemberRanking.DateState
import com.km.core.function.family.member.ranking.FamilyMemberRanking.FamilyMemberRankingUser
import com.km.core.function.family.member.ranking.FamilyMemberRanking.FamilyState
import com.km.core.function.family.member.ranking.FamilyMemberRanking.RankingType
import com.km.core.model.UserInfo
import com.km.core.model.getFamilyRoleType
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import app.loadstate.tryStart
import app.exitdialog.FamilyPanel.DateType
import app.family.FamilyActions

class RankingViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    private val repository = FamilyService.instance

    private val _tabState: FamilyState

    val tabState: FamilyState get() = _tabState

    /**
     * Construction throws IllegalStateException when "fid_key" is missing from the saved state.
     */
    private val _id: String =
        savedStateHandle["fid_key"] ?: error("没有fid")

    /**
     * Holds the most recently launched fetch for each DateState. Entries are overwritten and never
     * removed; cancelLoad and the completion check both read them.
     */
    private val loadJobs = mutableMapOf<DateState, Job>()

    init {
        // A missing type falls back to tab index 0, the same index Charm uses.
        val type: RankingType? =
            savedStateHandle["init_tab_type_key"]
        _tabState = FamilyState(
            id = _id,
            initDateState = when (type) {
                null, RankingType.Charm -> 0
                RankingType.Guard -> 1
                RankingType.Vitality -> 2
            }
        )
        viewModelScope.launch {
            launch {
                // This also fires for the initial page, so the starting tab's selected period
                // loads once at startup. Tab pages outside 0..2 are ignored.
                snapshotFlow { _tabState.currentPage }.collect { page ->
                    val tabType = page.toTabType() ?: return@collect
                    val typeState = _tabState.typeStates.getValue(tabType)
                    val dateType = typeState.currentPage.toPeriodType() ?: return@collect
                    typeState.dateStates.getValue(dateType).refresh()
                }
            }

            _tabState.typeStates.forEach { (_, te) ->
                launch {
                    // the initial page is already loaded by the tab collector above
                    snapshotFlow { te.currentPage }
                        .drop(1)
                        .collect { page ->
                            val dateType = page.toPeriodType() ?: return@collect
                            // Period pages 0, 1 and 2 map to DAY, WEEK and MONTH. Any other page
                            // is skipped.
                            te.dateStates.getValue(dateType).refresh()
                        }
                }
            }
        }

    }

    private fun DateState.cancelLoad() {
        // Does nothing when no job has been launched for this state.
        loadJobs[this]?.cancel()
    }

    private fun DateState.loadRanking(refresh: Boolean) {
        val state = this
        // A new job starts only when tryStart allows it. The onNotEnabled callback cancels the job
        // stored for this same DateState.
        if (state.tryStart(refresh, onNotEnabled = { cancelLoad() })
        ) {
            loadJobs[state] = viewModelScope.launch {
                // For example, after page 3 has loaded, loadMore asks for page 4, while refresh
                // always asks for page 1.
                val nextPage = if (refresh) 1 else page + 1
                val rankingResponse = FamilyActions.fetchRanking(
                    familyId = getId(),
                    rankingType = rankingType,
                    dateType = dateType,
                    page = nextPage
                )

                if (rankingResponse != null) {
                    val users = rankingResponse.users.map { UserInfo.parseFromMap(it) }
                    // Scores whose uid matches no returned user are dropped. The result keeps the
                    // order of the score list.
                    val updatedMembers = rankingResponse.list.mapNotNull { score ->
                        users.find { it.uid == score.uid }?.let { user ->
                            FamilyMemberRankingUser(
                                uid = user.uid,
                                headImg = user.headImg.orEmpty(),
                                nick = user.nick.orEmpty(),
                                roleIndex = user.getFamilyRoleType(),
                                score = score.score
                            )
                        }
                    }
                    val finalMembers = if (refresh) {
                        updatedMembers
                    } else {
                        (members + updatedMembers).distinctBy { it.uid }
                    }
                    members = finalMembers
                    setLoadingMore(members.isEmpty())
                    // The stored page comes from the server's page info rather than from nextPage.
                    page = rankingResponse.pageInfo.page
                    // Further loads stay enabled until the server reports finished as 1.
                    setEnabled(rankingResponse.pageInfo.finished != 1)
                } else {
                    // A null response leaves members unchanged.
                    setLoadingFirst(members.isEmpty())
                }
            }.apply {
                // This handler runs on every completion, including success, failure and
                // cancellation; the refresh flags are cleared unless a newer load of this state runs.
                invokeOnCompletion {
                    val current = loadJobs[state]
                    // Here this is the job from apply. If a newer job replaced it in loadJobs and
                    // is still active, the newer job's own completion clears the flags instead.
                    if (current === this || current?.isActive != true) onLoadDone(it)
                }
            }
        }
    }

    /**
     * The throwable is ignored; every outcome only clears the refresh flags.
     */
    private fun DateState.onLoadDone(e: Throwable?) {
        clearRefreshFlags()
    }

    fun DateState.loadMore() {
        loadRanking(false)
    }

    fun DateState.refresh() {
        loadRanking(true)
    }

    /**
     * Passed as familyId to every ranking fetch.
     */
    fun getId() = _id

    companion object {
        private fun Int.toPeriodType(): DateType? = run {
            when (this) {
                0 -> DateType.DAY
                1 -> DateType.WEEK
                2 -> DateType.MONTH
                else -> null
            }
        }

        /**
         * Uses the same index order as the initial tab mapping in init.
         */
        private fun Int.toTabType(): RankingType? = run {
            when (this) {
                0 -> RankingType.Charm
                1 -> RankingType.Guard
                2 -> RankingType.Vitality
                else -> null
            }
        }
    }
}
