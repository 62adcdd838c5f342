/*
 * Holds the editable room notice for a settings screen, seeded from saved-state arguments, and
 * submits it through RoomService. The UI reads and edits the text and loading flag through
 * NoticeState, whose Compose state triggers recomposition. It calls submitNotice and collects
 * events to learn when to close.
 */
package com.km.live.ui.notice

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.context.AppContextHolder
import com.km.core.R
import app.net.api.showError
import app.ui.WalletEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.navigation.getString
import call.result.Result2
import app.resultext.isSuccess
import app.evaluation.RoomService
import toast.ToastUtil

class LiveNoticeSettingViewModel(
    savedStateHandle: SavedStateHandle,
    private val roomService: RoomService,
) : ViewModel() {

    private val mutableEvents = MutableSharedFlow<DismissEvent>()
    val state = NoticeState()
    /**
     * Missing arguments fall back to room 0 and an empty bulletin.
     */
    val roomId: Int = savedStateHandle["extra_talk_room_room_id"] ?: 0
    val events: SharedFlow<DismissEvent> = mutableEvents.asSharedFlow()
    private val bulletin: String = savedStateHandle["extra_bulletin"] ?: ""

    init {
        state.setText(bulletin)
    }

    fun clearBulletin() = state.setText("")
    fun setBulletin(value: String) = state.setText(value)

    /**
     * Loading is set inside the coroutine. A result that is not a success is cast to
     * Result2.Failure to show its error; otherwise a success toast appears.
     */
    fun submitNotice(notice: String) {
        viewModelScope.launch {
            state.setLoading(true)
            val result = roomService.updateRoomNotice(roomId, notice)
            if (result.isSuccess()) {
                ToastUtil.show(AppContextHolder.getContext(), getString(R.string.submit_success))
            } else {
                (result as Result2.Failure).showError()
            }
        }.invokeOnCompletion {
            onSubmitError(it)
        }
    }

    // Called once the submit job completes, whether or not it failed.
    private fun onSubmitError(throwable: Throwable?) {
        viewModelScope.launch {
            // With no replay, a DismissEvent emitted while nothing collects is lost.
            mutableEvents.emit(DismissEvent)
        }
        state.setLoading(false)
    }

    object DismissEvent : WalletEvent
    class NoticeState {
        private val text = mutableStateOf("")
        private val loading = mutableStateOf(false)

        val isLoading: Boolean
            get() = loading.value
        val getText: String
            get() = text.value

        fun setLoading(value: Boolean) {
            loading.value = value
        }

        fun setText(value: String) {
            text.value = value
        }
    }
}
