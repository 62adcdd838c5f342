/*
 * Backs a chat settings screen with RoomService calls that load the tag list, set a room tag,
 * upload a room cover and rename the room. The tag calls run on Dispatchers.Default and report
 * back through optional callbacks, which are switched to the main thread. The upload and rename
 * calls use the scope's default dispatcher and report failures through showError. The upload
 * chains two requests: it posts the image, then saves the returned path as the room cover.
 */
package com.km.core.function.chat.viewmodel

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.api.showError
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import livemodel.NodeAppender
import app.liveroom.LiveRoomController
import call.result.Result2
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import app.resultext.isSuccess
import app.evaluation.RoomService

class ChatSettingViewModel(private val roomService: RoomService) : ViewModel() {
    /**
     * True only while uploadAvatar is running; the completion handler clears it.
     */
    private val loadingState = MutableStateFlow(false)
    val isLoading = loadingState.asStateFlow()

    /**
     * There is no replay, so a URL emitted while nothing is collecting is not delivered later.
     */
    private val mutableResult = MutableSharedFlow<String>()
    val result = mutableResult.asSharedFlow()

    fun fetchRoomList(resultFn: ((List<NodeAppender>) -> Unit)?, error: (() -> Unit)?) {
        viewModelScope.launch(Dispatchers.Default) {
            val response = roomService.getAllTags()
            if (response.isSuccess()) {
                withContext(Dispatchers.Main) {
                    // A successful response with null data gives an empty list. Otherwise each
                    // item's id is turned into a string and paired with its name.
                    resultFn?.invoke((response as Result2.Success).body.data?.map { item ->
                        NodeAppender(item.id.toString(), item.name)
                    }
                        ?: arrayListOf())
                }
            } else {
                withContext(Dispatchers.Main) {
                    error?.invoke()
                }
            }
        }
    }

    fun performTagAction(tag: String, action: (() -> Unit)?, error: (() -> Unit)?) {
        viewModelScope.launch(Dispatchers.Default) {
            val response = roomService.setRoomTag(tag)
            if (response.isSuccess()) {
                withContext(Dispatchers.Main) {
                    // Runs only after the server accepts the tag.
                    action?.invoke()
                }
            } else {
                withContext(Dispatchers.Main) {
                    error?.invoke()
                }
            }
        }
    }

    fun uploadAvatar(file: File) {
        viewModelScope.launch {
            // This is set on the scope's default dispatcher, not on Default as the tag calls are.
            loadingState.value = true
            val uploadResult = roomService.uploadImg(
                MultipartBody.Part.createFormData(
                    "img",
                    file.name,
                    file.asRequestBody("multipart/form-data".toMediaType())
                )
            )
            // A failed upload returns before the room update, so the cover is left unchanged.
            if (!uploadResult.isSuccess()) {
                showError(uploadResult as Result2.Failure)
                return@launch
            }
            val path = (uploadResult as Result2.Success).body.data!!.path
            val updateResult = roomService.updateRoomInfo(cover = path)
            if (updateResult.isSuccess()) {
                // The emitted URL comes from the upload response, and only after the cover update
                // succeeds.
                mutableResult.emit(uploadResult.body.data!!.showUrl)
            } else {
                showError(updateResult as Result2.Failure)
            }
        }.invokeOnCompletion {
            // This handler runs after the early return, a thrown error or a cancellation, so the
            // spinner never stays on.
            loadingState.value = false
        }
    }

    fun updateTitle(title: String) {
        viewModelScope.launch {
            val response = roomService.updateRoomInfo(title)
            if (response.isSuccess()) {
                // The local room copy (and the room screen's name) changes only after the server
                // accepts the title.
                LiveRoomController.joinResult?.roomInfo?.rName = title
                LiveRoomController.roomState.room.settings = TextFieldValue(title)
            } else {
                showError(response as Result2.Failure)
            }
        }
    }
}
