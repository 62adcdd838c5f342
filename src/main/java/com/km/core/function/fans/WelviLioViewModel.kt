package com.km.core.function.fans

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.api.showError
import com.km.core.function.fans.WelviLioBenefitPanel.WelviLioListItem
import com.km.core.function.fans.WelviLioBenefitPanel.WelviLioPanelState
import com.km.core.function.fans.WelviLioBenefitPanel.WelviLioRoomInfo
import com.km.core.function.live.LiveApi
import com.km.core.function.room_common.RoomTypeEnum
import app.report.SensorsTracker
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.loadstate.tryStart
import recommend.toRecommendItem
import app.resultext.isSuccess

class WelviLioViewModel : ViewModel() {
    private var loadJob: Job? = null
    val fansList = WelviLioPanelState()
    private val repository = CyvaLiaApi.instance

    /**
     * Holds the last page number the server returned. Paging requests this plus one, and a refresh
     * always asks for page 1.
     */
    private var pageIndex = 1

    init {
        // Sent once per view model. It is not re-sent when the activity is recreated and keeps the
        // same view model.
        SensorsTracker.trackEvent("display_fans_club_page", mapOf("cyvaLiaPageType" to 3))
    }

    private fun cancelLoad() {
        loadJob?.cancel()
    }

    private fun onLoadFinished(exception: Throwable?) {
        fansList.finishLoad()
    }

    private fun onQuitFinished(exception: Throwable?) {
        fansList.showLoading(false)
    }

    fun loadData(refresh: Boolean) {
        if (tryStart(fansList, refresh) { cancelLoad() }) {
            val scope = viewModelScope
            val job = scope.launch {
                val myGroups = this@WelviLioViewModel.repository.getClubList(if (refresh) 1 else pageIndex + 1)
                if (!myGroups.isSuccess()) {
                    // The error state appears only when no rows are shown. A failed page or
                    // refresh keeps the existing list.
                    if (fansList.groups.isEmpty()) {
                        fansList.setLoadError(true)
                    }
                    myGroups.showError()
                    return@launch
                }
                val data = myGroups.value.data ?: return@launch
                // Rows are cleared only after a successful response, so a failed refresh never
                // blanks the screen.
                if (refresh) {
                    fansList.groups.clear()
                    val total = data.total ?: 0
                    fansList.count = total
                    // A null total counts as 0. An empty result shows the empty state and fills
                    // items with hot live rooms as recommendations.
                    if (total == 0) {
                        fansList.setEmpty(true)
                        fetchGroupsData()
                    }
                }
                fansList.groups.addAll(
                    data.list.map { item ->
                        with(item) {
                            WelviLioListItem(
                                mid = clubInfo.mid,
                                streamer = anchorInfo.nickname,
                                avatar = clubInfo.avatar.orEmpty(),
                                group = clubInfo.group,
                                group_cover = clubInfo.groupCover,
                                city = clubInfo.city,
                                intimacy = clubInfo.intimacy ?: 0,
                                liveBadge = if (anchorInfo.isLive) WelviLioRoomInfo(
                                    rid = anchorInfo.rid,
                                    roomType = if (anchorInfo.roomType == 1) RoomTypeEnum.Chat else RoomTypeEnum.Live,
                                ) else null,
                                dayList = dayIntimacy,
                                memberList = clubInfo.memberList.orEmpty()
                            )
                        }
                    }
                )
                pageIndex = data.pageInfo.pageNo
                fansList.setHasMore(data.pageInfo.hasMore == 1)
            }
            // This runs on success, early return, error and cancellation, so finishLoad is always
            // called.
            job.invokeOnCompletion {
                onLoadFinished(it)
            }
            loadJob = job
        }
    }

    private suspend fun fetchGroupsData() {
        val res = LiveApi.instance.getHotLive(1)
        if (res.isSuccess()) {
            val data = res.value.data ?: return
            fansList.items.clear()
            fansList.items.addAll(data.list.map { it.toRecommendItem() })
        } else {
            res.showError()
        }
    }

    fun removeMember(rid: Int) {
        val scope = viewModelScope
        val job = scope.launch {
            fansList.showLoading(true)
            val result = this@WelviLioViewModel.repository.quitCyvaLia(rid)
            if (result.isSuccess()) {
                // The indicator is hidden before reloading. On failure the completion handler
                // hides it instead.
                fansList.showLoading(false)
                this@WelviLioViewModel.loadData(true)
            } else {
                result.showError()
            }
        }
        job.invokeOnCompletion {
            onQuitFinished(it)
        }
    }

    companion object
}
