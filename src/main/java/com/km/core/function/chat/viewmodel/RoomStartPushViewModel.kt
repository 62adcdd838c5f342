/*
 * Sends a push notice for a room and reports the outcome to the screen. init reads the room id,
 * mode, notice and count from the SavedStateHandle. The notice and count are copied into Compose
 * state. startPush logs an analytics event, calls sendCreateTips, and shows a toast on success or
 * the error on failure. When the job ends, onPushDone resets loading and emits a RetryEvent.
 */
package com.km.core.function.chat.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.context.AppContextHolder
import app.evaluation.RoomService
import app.navigation.getString
import app.net.api.showError
import app.report.LivePushPage
import app.report.SensorsTracker
import app.resultext.isSuccess
import toast.ToastUtil
import app.ui.WalletEvent
import call.result.Result2
import com.km.core.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class RoomStartPushViewModel(
    savedStateHandle: SavedStateHandle,
    private val roomService: RoomService
) : ViewModel() {
    val roomId: Int
    /**
     * roomMode goes both into the analytics event and into the push request.
     */
    val roomMode: Int
    private val notice: String
    private val count: Int
    private val mutableEvents = MutableSharedFlow<RetryEvent>()
    val events = mutableEvents.asSharedFlow()
    val state: PushState = PushState()

    object RetryEvent : WalletEvent

    class PushState {
        var notice by mutableStateOf("")
        var count by mutableStateOf(0)
        var loading by mutableStateOf(false)
    }

    init {
        roomId = savedStateHandle.get<Int>("extra_talk_room_room_id") ?: 0
        notice = savedStateHandle.get<String>("notice") ?: ""
        roomMode = savedStateHandle.get<Int>("roomMode") ?: 0
        // count is only copied into state.count for display, and nothing in this class changes it
        // later.
        count = savedStateHandle.get<Int>("count") ?: 0
        state.notice = notice
        state.count = count
    }

    /**
     * The analytics event is logged at once on each call, before the request starts and whatever
     * the request's result. The text sent is the argument, not state.notice.
     */
    fun startPush(notice: String) {
        SensorsTracker.trackEventPairs(
            "click_live_push",
            "liveMode" to roomMode,
            "livePushPage" to LivePushPage.IN_ROOM.value
        )
        viewModelScope.launch {
            state.loading = true
            val result = roomService.sendCreateTips(roomId, roomMode, notice)
            if (result.isSuccess()) {
                ToastUtil.show(AppContextHolder.context, R.string.push_success.getString())
            } else {
                (result as Result2.Failure).showError()
            }
        }.invokeOnCompletion {
            // Runs whenever the job completes, successfully or not
            onPushDone(it)
        }
    }

    fun setNotice(value: String) {
        state.notice = value
    }

    /**
     * As with the bulletin screen, the event is emitted whatever the outcome, and loading is reset
     * on the completion callback's thread rather than inside the coroutine.
     */
    private fun onPushDone(throwable: Throwable?) {
        viewModelScope.launch {
            mutableEvents.emit(RetryEvent)
        }
        state.loading = false
    }
}
