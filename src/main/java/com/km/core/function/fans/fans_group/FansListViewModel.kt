/*
 * Loads paged fan lists for two tabs, each with its own FansListState and its own coroutine job
 * stored in tabJobs under the tab's enum name. loadMore asks the server for the page after the
 * stored one, while refresh and forceLoad ask for page 1 and, on success, replace the tab's rows.
 * Each fan from the response becomes a FanItem appended to the state's snapshot list, so Compose
 * readers recompose. When a job ends, the tab's refresh flags are cleared unless a newer job for
 * that tab is still running.
 */
package com.km.core.function.fans.fans_group

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.api.showError
import com.km.core.function.fans.CyvaLiaApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.loadstate.LoadStateHolder
import app.loadstate.tryStart
import call.result.Result2
import session.UserSession
import app.userhead.UserHeadState

class FansListViewModel : ViewModel() {

    enum class FansTab { NEW_FANS, ONLINE_FANS }

    private val repository by lazy { CyvaLiaApi.api }
    /**
     * Only one job per tab is kept; starting a load cancels the one stored here.
     */
    private val tabJobs = mutableMapOf<String, Job?>(
        FansTab.NEW_FANS.name to null,
        FansTab.ONLINE_FANS.name to null
    )

    val onlineState = FansListState(FansTab.ONLINE_FANS)
    val newState = FansListState(FansTab.NEW_FANS)

    fun loadMore(tab: FansTab) = load(tab, false)
    fun forceLoad(tab: FansTab) = refresh(tab)
    fun refresh(tab: FansTab) = load(tab, true)

    private fun load(tab: FansTab, refresh: Boolean) {
        // Any tab other than ONLINE_FANS uses newState.
        val tabState = if (tab == FansTab.ONLINE_FANS) onlineState else newState
        // The callback cancels the request still running for this tab
        if (tabState.tryStart(refresh) { tabJobs[tab.name]?.cancel() }) {
            tabJobs[tab.name] = viewModelScope.launch {
                // The page is 1 on refresh, otherwise stored page + 1, e.g. page 3 requests page
                // 4.
                val result = if (tab != FansTab.ONLINE_FANS) {
                    repository.getNewFansList(UserSession.getUid(), if (refresh) 1 else tabState.page + 1)
                } else {
                    repository.getFansList(UserSession.getUid(), if (refresh) 1 else tabState.page + 1)
                }
                if (result is Result2.Success) {
                    // With null data the job ends here, leaving items and page as they were.
                    val data = result.body.data ?: return@launch
                    // Rows are cleared only after a successful refresh, so a failed refresh keeps
                    // the old list on screen.
                    if (refresh) {
                        tabState.items.clear()
                        tabState.totalCount = data.count
                    }
                    // ONLINE_FANS always passes false; NEW_FANS passes true unless pageInfo
                    // reports finished == 1, including when pageInfo is null.
                    tabState.setEnabled(tab == FansTab.NEW_FANS && data.pageInfo?.getFinished() != 1)
                    tabState.items.addAll((data.list ?: emptyList()).map { fan ->
                        FanItem(fan.uid, UserHeadState(fan.headImg), fan.nick, fan.fansInfo.lv, fan.contribute)
                    })
                    // The page comes from the server; a missing pageInfo sets 0, so the next
                    // loadMore requests page 1.
                    tabState.page = data.pageInfo?.getPage() ?: 0
                    if (tabState.items.isEmpty()) {
                        tabState.setLoadingMore(true)
                    }
                } else if (tabState.items.isEmpty()) {
                    tabState.setLoadingFirst(true)
                    result.showError()
                }
            }.apply {
                // This also runs on cancellation; inside the lambda, this is the job being
                // completed.
                invokeOnCompletion {
                    val current = tabJobs[tab.name]
                    // A cancelled job that was replaced does not clear flags while its newer
                    // replacement is still active.
                    if (current === this || current?.isActive != true) tabState.clearRefreshFlags()
                }
            }
        }
    }

    /**
     * Holds one tab's observable paging state; every field is backed by Compose state so writes
     * trigger recomposition.
     */
    class FansListState(private val tab: FansTab) : LoadStateHolder() {
        private val err = mutableStateOf<Throwable?>(null)
        private val _items = mutableStateListOf<FanItem>()
        private val _page = mutableIntStateOf(1)
        private val _lastPage = mutableIntStateOf(0)
        private val _pageSize = mutableIntStateOf(0)
        private val _totalCount = mutableIntStateOf(0)

        var totalCount: Int
            get() = _totalCount.intValue
            set(v) {
                _totalCount.intValue = v
            }
        var page: Int
            get() = _page.intValue
            set(v) {
                _page.intValue = v
            }
        var lastPage: Int
            get() = _lastPage.intValue
            set(v) {
                _lastPage.intValue = v
            }
        var pageSize: Int
            get() = _pageSize.intValue
            set(v) {
                _pageSize.intValue = v
            }
        val items: SnapshotStateList<FanItem> get() = _items

        companion object

    }

    class FanItem(
        val uid: Int,
        val headState: UserHeadState,
        val nick: String,
        val level: Int,
        val contribute: Int
    )
}
