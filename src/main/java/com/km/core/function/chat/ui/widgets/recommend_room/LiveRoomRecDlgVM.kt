/*
 * Backs the recommended-live-room dialog: it reads the room type and current room uid from the
 * SavedStateHandle, loads the first page on creation, and appends further pages on demand. Both
 * refresh and onLoadMore go through requestRooms, which asks the LoadStateHolder whether to start,
 * calls RoomService.getMoreLiveList and writes page, enabled flag and items into RoomListState for
 * Compose to observe. Only one load job is kept; it is cancelled on restart and its completion
 * always clears the refresh flags.
 */
package com.km.core.function.chat.ui.widgets.recommend_room

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.api.ApiResponse
import app.net.api.showError
import com.km.core.function.room_common.RoomTypeEnum
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.loadstate.LoadStateHolder
import app.loadstate.tryStart
import call.result.Result2
import app.resultext.isSuccess
import app.room.MoreLiveListResult
import app.evaluation.RoomService

class LiveRoomRecDlgVM(savedStateHandle: SavedStateHandle, private val roomService: RoomService) :
    ViewModel() {

    /**
     * A missing ROOM_TYPE falls back to the first enum entry; an index outside entries throws
     * while the view model is built.
     */
    val state = RoomListState(RoomTypeEnum.entries[savedStateHandle["ROOM_TYPE"] ?: 0])

    /**
     * Sent with every page request; 0 when the argument is absent.
     */
    private val curRoomUid: Int = savedStateHandle["cur_room_uid"] ?: 0

    private var loadJob: Job? = null

    init {
        refresh()
    }

    private fun cancelJob() {
        loadJob?.cancel()
    }

    private fun onLoadDone(e: Throwable?) {
        state.clearRefreshFlags()
    }

    /**
     * Starts only when tryStart returns true; the block given to it cancels the load still
     * running.
     */
    private fun requestRooms(refresh: Boolean) {
        if (state.tryStart(refresh) {
                cancelJob()
            }) {
            val job = viewModelScope.launch {
                // A refresh restarts at page 0; otherwise the request asks for the page after the
                // last stored one, so with page 2 loaded it asks for 3.
                val nextPage = if (refresh) {
                    0
                } else {
                    state.page + 1
                }
                val catResult: Result2<ApiResponse<MoreLiveListResult>> =
                    roomService.getMoreLiveList(nextPage, curRoomUid)
                if (catResult.isSuccess) {
                    (catResult as Result2.Success).body.data?.let { roomPageResult: MoreLiveListResult ->
                        if (refresh) {
                            // Cleared only after a successful response, so a failed refresh keeps
                            // the old list on screen.
                            state.items.clear()
                        }
                        // finished == 1 turns loading-more off; any other value, or missing
                        // pageInfo, keeps it on.
                        val enabled = roomPageResult.pageInfo?.finished != 1
                        // Page comes from the server reply, not from nextPage; null pageInfo
                        // resets it to 0.
                        state.page = roomPageResult.pageInfo?.page ?: 0
                        state.setEnabled(enabled)
                        // Null entries and entries without rInfo are dropped; a missing owner
                        // yields empty nick and headImg.
                        state.items.addAll(roomPageResult.list.orEmpty().mapNotNull {
                            if (it != null) {
                                it.rInfo?.let {
                                    RoomItemState(
                                        it.uid,
                                        it.rName,
                                        it.cover,
                                        it.locked,
                                        it.mode,
                                        it.tag,
                                        it.own?.nick ?: "",
                                        it.own?.headImg ?: "",
                                    )
                                }
                            } else {
                                null
                            }
                        })
                        if (state.items.isEmpty()) {
                            state.setLoadingMore(true)
                        }
                    }
                } else {
                    // The error is shown only when nothing is listed yet, so a failed load-more
                    // stays silent.
                    if (state.items.isEmpty()) {
                        state.setLoadingFirst(true)
                        (catResult as Result2.Failure).showError()
                    }
                }
            }
            // Reset the loading flags once the request ends, whatever the outcome.
            job.invokeOnCompletion { onLoadDone(it) }
            // Kept so the next started request can cancel it.
            loadJob = job
        }
    }

    fun refresh() {
        requestRooms(true)
    }

    fun onLoadMore() {
        requestRooms(false)
    }

    data class RoomItemState(
        val uid: Int,
        val roomName: String,
        val roomCover: String,
        val isLock: Boolean,
        val mode: Int,
        val tag: String,
        val nick: String,
        val headImg: String,
    )

    class RoomListState(val roomType: RoomTypeEnum) : LoadStateHolder() {

        var page: Int by mutableIntStateOf(0)

        val keyword: String? by mutableStateOf(null)

        val items = mutableStateListOf<RoomItemState>()

        companion object
    }

}
