/*
 * Loads the user's fans-club memberships page by page into a shared WelviLioPanelState and handles
 * quitting a club. loadData requests page 1 on refresh, or otherwise the page after the last one
 * received. It maps each entry to a list item and records the server's page and finished flag for
 * the next call. When a refresh reports zero memberships, a hot live list is fetched into the
 * state's items as a fallback.
 */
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
import app.resultext.isSuccess
import call.result.Result2
import live.welvilio.WelviLioIconState

class WelviLioViewModel : ViewModel() {
    private var loadJob: Job? = null
    val fansList = WelviLioPanelState()
    private val repository = CyvaLiaApi.api

    /**
     * Holds the last page number the server reported; non-refresh loads ask for pageIndex + 1.
     */
    private var pageIndex = 1

    init {
        // Tracked once per view model instance, so recreating the activity on a configuration
        // change does not repeat it.
        SensorsTracker.trackEvent("display_fans_club_page", mapOf("cyvaLiaPageType" to 3))
    }

    private fun cancelLoad() {
        loadJob?.cancel()
    }

    private fun onLoadFinished(exception: Throwable?) {
        fansList.clearRefreshFlags()
    }

    private fun onQuitFinished(exception: Throwable?) {
        fansList.showLoading(false)
    }

    fun loadData(refresh: Boolean) {
        // tryStart decides whether this load may begin and receives cancelLoad to stop an earlier
        // one; when it returns false, nothing is requested.
        if (fansList.tryStart(refresh) { cancelLoad() }) {
            val job = viewModelScope.launch {
                val myGroups = this@WelviLioViewModel.repository.getClubList(if (refresh) 1 else pageIndex + 1)
                if (!myGroups.isSuccess()) {
                    // The first-load flag is raised only when nothing is on screen, so a failed
                    // next-page load keeps the existing rows.
                    if (fansList.groups.isEmpty()) {
                        fansList.setLoadingFirst(true)
                    }
                    myGroups.showError()
                    return@launch
                }
                val data = (myGroups as Result2.Success).body.data ?: return@launch
                if (refresh) {
                    fansList.groups.clear()
                    val total = data.total ?: 0
                    fansList.count = total
                    // An empty membership list switches the panel to the hot-live fallback;
                    // fetchGroupsData suspends, so the recommendations are in place before the
                    // empty list is appended.
                    if (total == 0) {
                        fansList.setLoadingMore(true)
                        fetchGroupsData()
                    }
                }
                fansList.groups.addAll(
                    data.list.map { item ->
                        with(item) {
                            // The badge exists only while the room is live; mode 1 maps to Chat
                            // and any other mode to Live, e.g. isLive with mode 2 gives Live.
                            WelviLioListItem(
                                rid = roomInfo.uid,
                                avatar = roomInfo.headImg,
                                iconState = WelviLioIconState(
                                    fansInfo.lv,
                                    fansInfo.icon ?: "",
                                    fansInfo.bgColor ?: "",
                                    fansInfo.name ?: ""
                                ),
                                intimacy = fansInfo.intimacy ?: 0,
                                nextIntimacy = fansInfo.nextIntimacy,
                                dayIntimacy = dayIntimacy,
                                liveBadge = if (roomInfo.isLive) WelviLioRoomInfo(
                                    rid = roomInfo.uid,
                                    roomType = if (roomInfo.mode == 1) RoomTypeEnum.Chat else RoomTypeEnum.Live,
                                ) else null,
                            )
                        }
                    }
                )
                pageIndex = data.pageInfo.getPage()
                // Further paging stays enabled unless the server marks the list finished with 1.
                fansList.setEnabled(data.pageInfo.getFinished() != 1)
            }
            // This runs on success, early return, error and cancellation; finishLoad is called
            // unless a newer load is still running.
            job.invokeOnCompletion {
                if (loadJob === job || loadJob?.isActive != true) onLoadFinished(it)
            }
            loadJob = job
        }
    }

    private suspend fun fetchGroupsData() {
        val res = LiveApi.getApi().getHotLiveList(1)
        if (res.isSuccess()) {
            val data = (res as Result2.Success).body.data ?: return
            fansList.items.clear()
            fansList.items.addAll(data.list)
        } else {
            res.showError()
        }
    }

    fun removeMember(rid: Int) {
        val job = viewModelScope.launch {
            fansList.showLoading(true)
            val result = this@WelviLioViewModel.repository.quitCyvaLia(rid)
            if (result.isSuccess()) {
                fansList.showLoading(false)
                this@WelviLioViewModel.loadData(true)
            } else {
                result.showError()
            }
        }
        // Hides the loading indicator on every outcome, which covers the failure and cancellation
        // paths that skip the explicit call made on success.
        job.invokeOnCompletion {
            onQuitFinished(it)
        }
    }

    companion object
}
