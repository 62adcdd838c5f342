/*
 * Backs a mic management screen for the current live room. It pages the apply and invite lists
 * from RoomService into two ListState holders, and it runs the approve, invite and mic mode
 * requests. Each list load goes through loadList, which records its Job in loadJobs so that a
 * newer load of the same type can cancel it; only the newest job releases the holder's refresh
 * flags. The three actions read LiveRoomController.currentRoomId and do nothing when it is null.
 * Otherwise they set loadingMessage before the request and attach a MicManageErrorHandler to the
 * launched job.
 */
package com.km.core.function.chat.viewmodel

import app.prinemex.AnchorLevelState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.km.core.R
import app.ui.booleanToInt
import app.guard.GuardLevelState
import chat.mic.MicManageErrorHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.liveroom.LiveRoomController
import app.loadstate.LoadStateHolder
import app.loadstate.tryStart
import app.chat.MicMode
import app.net.api.showError
import app.navigation.stringRes
import call.result.Result2
import app.evaluation.RoomService
import app.resultext.isSuccess
import app.userhead.UserHeadState
import app.user.level.UserLevelState

class MicManageViewModel(
    private val roomService: RoomService,
    savedStateHandle: SavedStateHandle
): ViewModel() {

    /**
     * Seat position read from saved state, or -1 when it is absent; every invite sends this value
     * unchanged.
     */
    private val position = savedStateHandle.get<Int>("position")?:-1
    /**
     * Holds the last launched load job for each list, keyed by the ListType name; the completion
     * check in loadList compares against this entry.
     */
    private val loadJobs = mutableMapOf<String, Job?>("INVITE_LIST" to null, "APPLY_LIST" to null)

    val applyState = ListState(ListType.APPLY_LIST)
    val inviteState = ListState(ListType.INVITE_LIST)

    var loadingMessage: String? by mutableStateOf(null)

    fun loadFirstPage(type: ListType) {
        loadList(type, true)
    }

    fun loadMore(type: ListType) {
        loadList(type, false)
    }

    fun reloadList(type: ListType) {
        loadList(type, true)
    }

    /**
     * Approves or cancels an application, passing the user's seat index. On success every apply
     * row with that userId is removed, and the invite list is left untouched.
     */
    fun updateMicUser(user: MicUser, cancel: Boolean) {
        val roomId = LiveRoomController.currentRoomId ?: return
        val loading = stringRes(R.string.loading)
        viewModelScope.launch {
            loadingMessage = loading
            val response = roomService.approveMicApply(roomId, user.userId, cancel.booleanToInt(), user.seatIndex)
            if(response.isSuccess) {
                applyState.users.removeIf {
                    it.userId == user.userId
                }
            } else {
                (response as Result2.Failure).showError()
            }
        }.invokeOnCompletion(MicManageErrorHandler(this))
    }

    fun inviteUser(user: MicUser) {
        val roomId = LiveRoomController.currentRoomId ?: return
        val loading = stringRes(R.string.loading)
        viewModelScope.launch {
            loadingMessage = loading
            // ChatRoomApi.inviteJoinMic; a failure shows its error and leaves the row as it was.
            val response = roomService.inviteJoinMic(roomId, user.userId, position)
            if(!response.isSuccess) {
                (response as Result2.Failure).showError()
            } else {
                inviteState.users.firstOrNull { it.userId == user.userId }?.roomInvited = MicStatus.INVITED
            }
        }.invokeOnCompletion(MicManageErrorHandler(this))
    }

    /**
     * The mode is sent as its ordinal, and the same ordinal is stored on the room info, so
     * reordering MicMode changes both values.
     */
    fun setMicMode(micMode: MicMode) {
        val roomId = LiveRoomController.currentRoomId ?: return
        val loading = stringRes(R.string.loading)
        viewModelScope.launch {
            loadingMessage = loading
            val response = roomService.updateRoomMicMode(roomId, micMode.ordinal)
            if(response.isSuccess) {
                // The joined room's copy of its settings takes the new mode.
                LiveRoomController.joinResult?.roomInfo?.micMode = micMode.ordinal
            } else {
                (response as Result2.Failure).showError()
            }
        }.invokeOnCompletion(MicManageErrorHandler(this))
    }

    /**
     * A refresh requests page 1, and a load more requests one past the stored page; for example,
     * after page 2 has arrived, loadMore asks for page 3.
     */
    private fun loadList(type: ListType, isRefresh: Boolean) {
        val state = if(type == ListType.APPLY_LIST) applyState else inviteState
        // tryStart receives a lambda that cancels this type's current job; when tryStart returns
        // false, no load is launched.
        if(!state.tryStart(isRefresh) { loadJobs[type.name]?.cancel() } ) return
        val job = viewModelScope.launch {
            // Unlike the actions, a missing room id does not stop the load; the request goes out
            // with 0 instead.
            val roomId = LiveRoomController.currentRoomId ?: 0
            val page = if(isRefresh) 1 else state.page + 1
            val response = if(type == ListType.APPLY_LIST) roomService.getApplyList(roomId, page) else roomService.getInviteList(roomId, page)
            if(response.isSuccess) {
                // A success with null data ends the job without touching the rows or the page.
                val data = (response as Result2.Success).body.data ?: return@launch
                if(isRefresh) {
                    // Rows are cleared only after a refresh succeeds, so a failed refresh keeps
                    // the old rows.
                    state.users.clear()
                }
                // Only the invite list can pass true, and only when finished is not 1; a missing
                // pageInfo counts as not finished.
                state.setEnabled(if(type == ListType.INVITE_LIST) data.pageInfo?.finished != 1 else false)
                state.users.addAll(data.list?.mapNotNull {
                    // Null rows are skipped.
                    it ?: return@mapNotNull null
                    // Status precedence: ON_MIC when any seat matches, otherwise INVITED from the
                    // row's flag, otherwise UN_INVITED.
                    val micStatus = if(LiveRoomController.roomState.chat.seats.any { state ->
                                state.seat?.index == it.uid
                        }) {
                        MicStatus.ON_MIC
                    } else if(it.roomInvited) {
                        MicStatus.INVITED
                    } else {
                        MicStatus.UN_INVITED
                    }
                    // Rows without applyInfo get a seat index of -1.
                    MicUser(
                        it.uid,
                        UserHeadState(it.headImg),
                        it.nick,
                        UserLevelState(it.singerTitle, it.anchorLv),
                        AnchorLevelState(it.anchorLv),
                        GuardLevelState(it.guardLv),
                        it.applyInfo?.index?:-1,
                        micStatus
                    )
                }.orEmpty())
                // A missing pageInfo resets page to 0, so the next loadMore requests page 1.
                state.page = data.pageInfo?.page ?: 0
                // An empty list after a success, including an empty first page, sets the loading
                // more flag.
                if(state.users.isEmpty()) {
                    state.setLoadingMore(true)
                }
            } else {
                // A failure while rows are already shown is silent; only an empty list marks the
                // first load as failed and shows the error.
                if(state.users.isEmpty()) {
                    state.setLoadingFirst(true)
                    (response as Result2.Failure).showError()
                }
            }
        }
        loadJobs[type.name] = job
        // Runs on success, failure, cancellation and the early return when data is null; only the
        // latest job of the type releases the holder, so a cancelled one leaves its successor's.
        job.invokeOnCompletion {
            if (loadJobs[type.name] === job) state.clearRefreshFlags()
        }
    }

    /**
     * Per list state that holds the rows and the last page number on top of the load flags from
     * LoadStateHolder; page starts at 1.
     */
    class ListState(private val type: ListType): LoadStateHolder()  {
        private val extraState = mutableStateOf<Any?>(null)
        val users = mutableStateListOf<MicUser>()
        var page by mutableIntStateOf(1)

        companion object
    }

    enum class ListType {
        INVITE_LIST,
        APPLY_LIST
    }

    class MicUser(
        val userId: Int,
        val headState: UserHeadState,
        val nick: String,
        private val userLevelState: UserLevelState,
        private val anchorLevelState: AnchorLevelState,
        val guardLevelState: GuardLevelState,
        val seatIndex: Int,
        roomInvited: MicStatus
    ) {
        /**
         * Held as Compose state, so changing a row's status, as inviteUser does, updates the UI
         * without replacing the list entry.
         */
        var roomInvited by mutableStateOf(roomInvited)
    }

    enum class MicStatus {
        INVITED,
        ON_MIC,
        UN_INVITED
    }
}
