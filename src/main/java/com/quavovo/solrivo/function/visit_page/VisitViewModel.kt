/*
 * Keeps two paged visit lists, one per VisitType, each in its own VisitLoadState, and fills them
 * through one private load routine that refresh and loadMore call. Load keeps at most one tracked
 * job per type in loadJobs, works out which page to request, fetches it and, on success, either
 * replaces or appends items and updates the paging fields. Creating the view model fetches a total
 * count only for the VisitMe state. A successful VisitMe refresh also starts a tip-point sync.
 */
package com.quavovo.solrivo.function.visit_page

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import app.tips.TipPointRepository
import app.util.LocalizedStrings
import time.TimeFormatter
import call.result.Result2
import session.UserSession
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.resultext.getOrNull
import app.resultext.isSuccess
import app.resultext.onSuccess
import app.loadstate.LoadStateHolder
import app.loadstate.tryStart
import app.places.LocationHelper

class VisitViewModel : ViewModel() {

    private val repository = VisitService.service

    val visitMeState = VisitLoadState(VisitType.VisitMe)
    val meVisitState = VisitLoadState(VisitType.MeVisit)

    /**
     * Runs once per view model; on failure or a null num the count stays 0.
     */
    init {
        viewModelScope.launch {
            launch {
                repository.getVisitMyCount().onSuccess {
                    visitMeState.setTotalCount(it.body.data?.num ?: 0)
                }
            }
        }
    }

    /**
     * Paging state for one list; load reads and writes it only from the job for its own type.
     */
    class VisitLoadState(val visitType: VisitType) : LoadStateHolder() {
        private val totalCount = mutableIntStateOf(0)        // 累计打招呼
        val items = mutableStateListOf<VisitBean>()//列表
        /**
         * Because this starts at 1, a loadMore before any refresh requests page 2.
         */
        private val loadedPage = mutableIntStateOf(1)        // 已加载页码数据
        /**
         * Despite its name, load stores the response's recentNewNum here, defaulting to 0.
         */
        private val currentPage = mutableIntStateOf(0)

        fun getLoadedPage(): Int = loadedPage.intValue

        fun getCurrentPage(): Int = currentPage.intValue

        fun setLoadedPage(page: Int) {
            loadedPage.intValue = page
        }

        fun setCurrentPage(page: Int) {
            currentPage.intValue = page
        }

        fun setTotalCount(count: Int) {
            totalCount.intValue = count
        }

        companion object
    }

    enum class VisitType {
        VisitMe,//别人打招呼
        MeVisit//我打招呼
    }

    /**
     * Maps each type to its latest load job so the next start can cancel it and the completion
     * handler can tell whether it is still the latest.
     */
    private val loadJobs = mutableMapOf<VisitType, Job>()

    private fun syncVisitState() {
        viewModelScope.launch {
            // The sync is skipped when the session uid is 0 and runs in its own coroutine.
            if (UserSession.getUid() != 0) {
                TipPointRepository.syncTipPoint(true)
            }
        }
    }

    private fun load(refresh: Boolean, visitType: VisitType) {
        val visitState = when (visitType) {
            VisitType.VisitMe -> visitMeState
            VisitType.MeVisit -> meVisitState
        }
        // The lambda passed to tryStart cancels the running job of this type; nothing below runs
        // when tryStart returns false.
        if (visitState.tryStart(refresh) { loadJobs[visitType]?.cancel() }) {
            LocationHelper.startValidation()
            loadJobs[visitType] = viewModelScope.launch {
                //loadedPage 初始是1
                //startPage 加载页码（从1~x）， 加载刷新时是1，更多是loadedPage+1
                val startPage = if (refresh) 1 else (visitState.getLoadedPage() + 1)

                val result = when (visitType) {
                    VisitType.VisitMe -> {
                        // Only the VisitMe request sends the last visit time read from
                        // TipPointRepository.
                        val lastVisitTime = TipPointRepository.readLastVisitTime()
                        repository.getVisitMyList(lastVisitTime, startPage)
                    }
                    VisitType.MeVisit -> repository.getMyVisitList(startPage)
                }
                if (result.isSuccess()) {
                    // A null payload ends the job without touching items.
                    val data = result.getOrNull()?.data ?: return@launch
                    // Items are cleared only after a successful refresh response, so old rows stay
                    // in place while a refresh runs and when it fails.
                    if (refresh) {
                        visitState.items.clear()
                        if (visitType == VisitType.VisitMe) {
                            syncVisitState()
                        }
                    }
                    visitState.setCurrentPage(data.recentNewNum ?: 0)
                    // A finished value of 1 disables further loading.
                    visitState.setEnabled(data.pageInfo.getFinished() != 1)
                    // The server's page number is stored, not startPage.
                    visitState.setLoadedPage(data.pageInfo.getPage())
                    visitState.items.addAll(
                        data.list.map {
                            // A null distance goes to the formatter as -1, activeFlag 1 marks the
                            // row online, and a missing hasNewTag becomes false.
                            VisitBean(
                                it.uid, it.headImg,
                                TimeFormatter.formatDistance(
                                    it.distance ?: -1, LocalizedStrings.getInstance().getResources()
                                ),
                                it.activeFlag == 1,
                                it.hasNewTag ?: false
                            )
                        }
                    )
                    // An empty list after a successful load sets the loading-more flag.
                    if (visitState.items.isEmpty()) {
                        visitState.setLoadingMore(true)
                    }
                }
            }.apply {
                // This runs on success, failure, null data and cancellation; the refresh flags are
                // cleared unless a newer load of this type is still running.
                invokeOnCompletion {
                    val current = loadJobs[visitType]
                    if (current === this || current?.isActive != true) visitState.clearRefreshFlags()
                }
            }
        }
    }

    fun loadMore(visitType: VisitType) {
        load(false, visitType)
    }

    fun refresh(visitType: VisitType) {
        load(true, visitType)
    }

    data class VisitBean(
        val uid: Int,
        val headUrl: String, val subTitle: String,
        val isOnline: Boolean, val hasNewTag: Boolean
    )
}
