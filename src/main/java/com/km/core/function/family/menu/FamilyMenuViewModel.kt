/*
 * Drives a family menu screen: it fills a shared MenuState with the user's join status,
 * recommended families, banners and paged family rankings per category and period. Watchers
 * started in init turn tab index changes into ranking refreshes, and every ranking load goes
 * through requestData. requestData keeps at most one job per ranking state in loadJobs, so the
 * newest request governs completion handling. Call initMenu to fill join status, recommendations
 * and banners; a second call while that load runs is ignored.
 */
package com.km.core.function.family.menu

import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.km.core.function.family.home.FamilyService
import com.km.core.model.isInFamily
import app.family.FamilyActions
import app.exitdialog.FamilyPanel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import app.loadstate.tryStart
import app.net.api.unwrapData
import app.search.SearchApi
import app.util.UserManager
import app.userhead.toFamilyState

class FamilyMenuViewModel : ViewModel() {

    /**
     * Both fields hold FamilyService.instance: homeRepository serves the recommendation call and
     * menuRepository the apply check.
     */
    private val homeRepository = FamilyService.instance
    private val menuRepository = FamilyService.instance

    private var fetchJob: Job? = null
    private var userJob: Job? = null

    /**
     * Latest load job per ranking state, used to cancel a superseded load and to decide whether
     * completion may clear that state's refresh flags.
     */
    private val loadJobs = mutableMapOf<FamilyPanel.RankingState, Job>()

    val state = FamilyMenuContent.MenuState()

    init {
        // The first category's DAY list is loaded here because the watchers below drop the initial
        // value and would never load it.
        state.rankMap.getValue(FamilyPanel.RankingType.entries[0]).states.getValue(FamilyPanel.DateType.DAY).refreshData()
        viewModelScope.launch {
            // drop(1) skips the current value so only later selection changes reload
            launch {
                // The main tab index picks the category, then the period tab already selected
                // inside it is refreshed; e.g. index 2 with inner index 1 refreshes category
                // entries[2] for WEEK.
                snapshotFlow { state.selectedIndex }.drop(1).collect { index ->
                    val category = categoryOf(index) ?: return@collect
                    val tab = state.rankMap.getValue(category)
                    val period = periodOf(tab.selectedIndex) ?: return@collect
                    tab.states.getValue(period).refreshData()
                }
            }
            // One collector per category follows that category's own period tab, so switching
            // period only reloads that category.
            for (entry in state.rankMap) {
                launch {
                    snapshotFlow { entry.value.selectedIndex }.drop(1).collect { index ->
                        val period = periodOf(index) ?: return@collect
                        entry.value.states.getValue(period).refreshData()
                    }
                }
            }
        }
    }

    fun initMenu() {
        state.joinStatus = UserManager.getInstance().currentUser.toFamilyState()
        checkUserState()
    }

    fun loadMenu(onSuccess: (FamilyService.GetCheckApplyFamilyResult) -> Unit) {
        // A call made while a check is running is ignored, and that call's onSuccess never runs; a
        // null unwrapped result also skips onSuccess.
        if (fetchJob?.isActive == true) return
        fetchJob = viewModelScope.launch {
            val result = menuRepository.checkApplyFamily().unwrapData() ?: return@launch
            onSuccess(result)
        }
    }

    fun joinFamily(fid: String) {
        viewModelScope.launch {
            state.isLoading = true
            // Only a true result marks Applying; false or null leaves the status unchanged, and
            // isLoading is reset however the coroutine ends.
            val joined = FamilyActions.joinFamily(fid) == true
            if (joined) state.joinStatus = FamilyPanel.JoinState.Applying
        }.invokeOnCompletion { state.isLoading = false }
    }

    private fun checkUserState() {
        if (userJob?.isActive == true) return
        userJob = viewModelScope.launch {
            val user = UserManager.getInstance().currentUser
            // Recommendations are fetched only for users outside a family, while banners are
            // always fetched; both run as concurrent child coroutines.
            if (!user.isInFamily()) {
                launch {
                    val result = homeRepository.getRecommendFamilyList(0).unwrapData() ?: return@launch
                    val now = System.currentTimeMillis()
                    state.families = result.familyList.map { item ->
                        val createdAt = item.ctime * 1000
                        val diff = now - createdAt
                        val days = (diff.coerceAtLeast(0L)) / (24 * 60 * 60 * 1000)
                        // Families created within the last 15 days are tagged as new
                        FamilyPanel.RecommendFamilyUiState(
                            item.fid.toString(),
                            item.familyName,
                            item.avatar,
                            item.memberNum,
                            item.description,
                            if (days <= 15L) FamilyPanel.RecommendTag.NEW else FamilyPanel.RecommendTag.HOT
                        )
                    }
                }
            }
            launch {
                val result = SearchApi.api.getBannerList(256).unwrapData() ?: return@launch
                state.banners = result.list
            }
        }

    }

    /**
     * Refresh restarts at page 1 and replaces the list, while loadData appends the page after
     * state.page.
     */
    fun FamilyPanel.RankingState.refreshData() {
        requestData(this, true)
    }

    fun FamilyPanel.RankingState.loadData() {
        requestData(this, false)
    }

    private fun requestData(rankingState: FamilyPanel.RankingState, clear: Boolean) {
        // tryStart gets a callback that cancels this state's previous job; when it returns false
        // no request is made.
        if (!rankingState.tryStart(clear) { loadJobs[rankingState]?.cancel() }) return
        val job = viewModelScope.launch {
            val nextPage = if (clear) 1 else rankingState.page + 1
            val result = FamilyActions.fetchRecords(nextPage, rankingState.rankingType, rankingState.dateType).unwrapData()
            if (result != null) {
                val data = result.list.mapNotNull { item ->
                    val fid = item.fid
                    // Ranking entries with no matching family in familyList are dropped, and a
                    // missing score becomes 0.
                    val family = result.familyList.firstOrNull { it.fid.toString() == fid }
                    if (family == null) return@mapNotNull null

                    val score = result.list.firstOrNull { it.fid == family.fid.toString() }?.score
                    FamilyPanel.FamilyInfo(
                        fid = family.fid.toString(),
                        name = family.familyName,
                        memberCount = family.memberNum,
                        cover = family.avatar,
                        desc = family.description,
                        // rank holds the family's score on this ranking
                        rank = score ?: 0
                    )
                }
                // Appending keeps the first item per fid, so a family already shown on page 1
                // keeps that entry when it reappears on page 2.
                rankingState.members = if (!clear) (rankingState.members + data).distinctBy { it.fid } else data
                rankingState.setLoadingMore(rankingState.members.isEmpty())
                rankingState.page = result.pageInfo.page
                // Paging stays enabled until the server reports finished as 1, and page follows
                // the server's reported page, not nextPage.
                rankingState.setEnabled(result.pageInfo.finished != 1)
            } else {
                // On failure the existing members are kept, and the flag reflects whether anything
                // was ever loaded.
                rankingState.setLoadingFirst(rankingState.members.isEmpty())
            }
        }
        // invokeOnCompletion runs however the job ends, including success and cancellation; the
        // refresh flags are cleared only while this job is still the latest for the state, so a
        // cancelled job does not release the load that replaced it.
        loadJobs[rankingState] = job
        job.invokeOnCompletion { if (loadJobs[rankingState] === job) rankingState.clearRefreshFlags() }
    }

    /**
     * Period tab indices 0 to 2 map to DAY, WEEK and MONTH; any other index yields null and the
     * change is ignored.
     */
    private fun periodOf(index: Int): FamilyPanel.DateType? = when (index) {
        0 -> FamilyPanel.DateType.DAY
        1 -> FamilyPanel.DateType.WEEK
        2 -> FamilyPanel.DateType.MONTH
        else -> null
    }

    /**
     * Only main tab indices 0 to 3 map to a ranking category; other indices yield null and the
     * selection change is ignored.
     */
    private fun categoryOf(index: Int): FamilyPanel.RankingType? {
        return when (index) {
            0, 1, 2, 3 -> FamilyPanel.RankingType.entries[index]
            else -> null
        }
    }
}
