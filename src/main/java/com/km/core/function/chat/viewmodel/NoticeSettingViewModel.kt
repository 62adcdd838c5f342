/*
 * Edits a room's bulletin, meaning its text and a list of picture paths held in Compose state,
 * starting from values passed in through the SavedStateHandle. The screen changes the bulletin
 * through setNotice, addImage, removeImage and clearNotice. submit then uploads the given files
 * together with the text and the current picMode. When the upload job ends, onSubmitDone clears
 * the loading flag and emits a RetryEvent on events.
 */
package com.km.core.function.chat.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.context.AppContextHolder
import app.evaluation.RoomService
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import app.navigation.getString
import app.net.api.showError
import app.resultext.isSuccess
import toast.ToastUtil
import app.ui.WalletEvent
import call.result.Result2
import com.km.core.R
import java.io.File
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * roomService must provide the bulletin upload call. The ViewModel keeps no reference to
 * savedStateHandle after init.
 */
class NoticeSettingViewModel(
    savedStateHandle: SavedStateHandle,
    private val roomService: RoomService
) : ViewModel() {
    val roomId: Int
    private val bulletin: String
    private val bulletinPic: String
    private val mutableEvents = MutableSharedFlow<RetryEvent>()
    val events = mutableEvents.asSharedFlow()
    val state: NoticeState = NoticeState()

    object RetryEvent : WalletEvent

    /**
     * Compose observes these fields, so any write here recomposes the screen.
     */
    class NoticeState {
        var notice by mutableStateOf("")
        val pictures = mutableStateListOf<String>()
        var loading by mutableStateOf(false)
    }

    // 0 after a picture was added, 1 after pictures were removed or cleared
    private var picMode = 0

    init {
        // A missing room id falls back to 0, and missing strings fall back to empty.
        roomId = savedStateHandle.get<Int>("extra_talk_room_room_id") ?: 0
        bulletin = savedStateHandle.get<String>("extra_bulletin") ?: ""
        bulletinPic = savedStateHandle.get<String>("extra_bulletin_pic") ?: ""
        state.notice = bulletin
        // An empty stored picture is skipped, so pictures starts with either no entries or one
        // entry.
        if (bulletinPic.isNotEmpty()) state.pictures.add(bulletinPic)
    }

    fun clearNotice() {
        state.notice = ""
        state.pictures.clear()
        picMode = 1
    }

    fun removeImage(img: String) {
        state.pictures.remove(img)
        picMode = 1
    }

    fun setNotice(value: String) {
        state.notice = value
    }

    fun addImage(imgFile: File) {
        state.pictures.add(imgFile.absolutePath)
        picMode = 0
    }

    /**
     * The notice argument is sent as given, not read from state.notice. The files come from the
     * caller and may differ from state.pictures.
     */
    fun submit(notice: String, file: List<File>) {
        viewModelScope.launch {
            state.loading = true
            val parts = if (file.isNotEmpty()) {
                file.map {
                    MultipartBody.Part.createFormData(
                        "bulletin_pic",
                        it.name,
                        it.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                    )
                }
            } else {
                // The request always has at least one part: with no files, it is a single form
                // field whose name and value are both empty.
                listOf(MultipartBody.Part.createFormData("", ""))
            }
            val result = roomService.uploadNoticeImgnages(
                parts,
                roomId,
                picMode,
                notice
            )
            if (result.isSuccess()) {
                ToastUtil.show(AppContextHolder.context, R.string.submit_success.getString())
            } else {
                (result as Result2.Failure).showError()
            }
        }.invokeOnCompletion {
            // Runs whenever the job completes, successfully or not
            onSubmitDone(it)
        }
    }

    /**
     * The throwable is not inspected, so the event is emitted after success, failure or
     * cancellation alike. If no collector is active, the event is lost, because the flow has no
     * replay.
     */
    private fun onSubmitDone(throwable: Throwable?) {
        viewModelScope.launch {
            mutableEvents.emit(RetryEvent)
        }
        state.loading = false
    }
}
