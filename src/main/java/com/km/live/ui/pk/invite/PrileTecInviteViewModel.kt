/*
 * Drives a paged list of PK invite candidates and the action of inviting one of them for the
 * current live room. Loading goes through the shared InviteViewModel state: a first-page load
 * clears it, while later loads append the next page and track the page number and whether more
 * pages exist. Invites call the room service, mark the user as selected and hand a countdown entry
 * to PkMatchManager.
 */
package com.km.live.ui.pk.invite

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.live.message.LiveChatController
import app.live.pk.PkMatchManager
import app.liveroom2.LiveRoomManager
import app.liveroom2.RoomService
import app.loadstate.tryStart
import app.rallevik.CandidateCountdown
import app.net.api.showError
import app.report.SensorsTracker
import app.resultext.getOrNull
import app.resultext.isSuccess
import app.context.AppContextHolder
import call.result.Result2
import com.km.live.R
import invite.InviteUserItem
import invite.InviteViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import toast.ToastUtil

class PrileTecInviteViewModel : ViewModel() {
    private val repository: RoomService by lazy { RoomService.getApi() }

    private val scope: LiveChatController by lazy { LiveChatController(viewModelScope) }
    private var inviteJob: Job? = null

    val inviteList = InviteViewModel()

    init {
        loadInvites(true)
    }

    fun loadInvites(isInit: Boolean) {
        if (!inviteList.tryStart(isInit, ::cancelJob)) return
        val job = viewModelScope.launch {
            // A missing room context falls back to room id 0 instead of skipping the request.
            val roomId = LiveRoomManager.getInstance().getRoomContextData().value?.roomId?.toInt() ?: 0
            // Follow-up pages continue from the last page the server reported, so a stored page 3
            // requests page 4.
            val pageNo = if (isInit) 1 else inviteList.pageNumber2 + 1
            val result = repository.invitePkList(roomId, pageNo)
            if (result.isSuccess()) {
                val data = result.getOrNull()?.data ?: return@launch
                if (isInit) {
                    inviteList.users.clear()
                }
                // A finished flag of 1 turns off further paging.
                inviteList.setEnabled(data.pageInfo.getFinished() != 1)
                inviteList.users.addAll(data.list.map { item -> item.toUiState() })
                inviteList.pageNumber2 = data.pageInfo.getPage()
                if (inviteList.users.isEmpty()) {
                    inviteList.setLoadingMore(true)
                }
            } else if (inviteList.users.isEmpty()) {
                inviteList.setLoadingFirst(true)
                (result as Result2.Failure).showError()
            }
        }
        // Flags are cleared only if this job is still the current one or no newer load is running,
        // so a cancelled older job does not reset a replacement in progress.
        job.invokeOnCompletion { if (inviteJob === job || inviteJob?.isActive != true) onInviteLoadFailed(it) }
        inviteJob = job
    }

    // Called whenever the load job completes, successfully or not
    private fun onInviteLoadFailed(tr: Throwable?) {
        inviteList.clearRefreshFlags()
    }

    private fun cancelJob() {
        inviteJob?.let {
            it.cancel()
        }
    }

    /**
     * Resetting selected lets the user be invited again, since inviteUser refuses selected users.
     */
    fun clearUserLoading(userId: Int) {
        inviteList.users.firstOrNull { it.id == userId }?.apply {
            selected = false
        }
    }

    fun inviteUser(user: InviteUserItem) {
        if (user.selected) {
            ToastUtil.show(AppContextHolder.getContext(), R.string.pk_invite_tip)
            return
        }
        // Without a room context no request is made and the refreshing flag is left untouched.
        val roomId =
            LiveRoomManager.getInstance().getRoomContextData().value?.roomId ?: return

        viewModelScope.launch {
            inviteList.isRefreshing2 = true
            val result = repository.inviteJoinPk(roomId, user.id)
            if (result.isSuccess()) {
                // The matching list entry is looked up by id rather than changing the passed item.
                inviteList.users.firstOrNull { it.id == user.id }?.selected = true
                PkMatchManager.inviteUser(
                    CandidateCountdown(
                        user.id,
                        user.headState.img.orEmpty()
                    )
                )
                SensorsTracker.trackEventPairs("click_initiate_pk", "pkMode" to 2)
            } else {
                (result as Result2.Failure).showError()
            }
        }.invokeOnCompletion(::onInviteActionFailed)
    }

    // Called whenever the invite job completes, successfully or not
    private fun onInviteActionFailed(tr: Throwable?) {
        inviteList.isRefreshing2 = false
    }
}
