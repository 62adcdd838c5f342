/*
 * Uploads a portrait file and exposes two things: a loading flag and a stream of resulting image
 * URLs. uploadPortrait sets the flag, calls PhotoUploader, then either emits the URL or shows a
 * failure toast. The completion handler clears the flag however the job ends.
 */
package com.quavovo.solrivo.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.km.solrivo.R
import app.context.AppContextHolder
import java.io.File
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.photos.PhotoUploader
import call.result.Result2
import app.resultext.isSuccess
import toast.ToastUtil
import app.util.LocalizedStrings

class PortraitUploadViewModel : ViewModel() {

    private val loadingState = MutableStateFlow(false)
    val loadingFlow: StateFlow<Boolean> = loadingState.asStateFlow()

    /**
     * With no replay, a URL emitted while nothing is collecting is lost.
     */
    private val uploadResultChannel = MutableSharedFlow<String>()
    val result: SharedFlow<String> = uploadResultChannel.asSharedFlow()

    fun uploadPortrait(file: File) {
        viewModelScope.launch {
            loadingState.value = true

            val result = PhotoUploader.uploadPhotoAlt(file)

            if (result.isSuccess) {
                val uploadResult = (result as Result2.Success).body.data
                // A success with no data or no URL still emits, and the value emitted is an empty
                // string.
                val imageUrl = uploadResult?.url ?: ""
                uploadResultChannel.emit(imageUrl)
            } else {
                ToastUtil.show(
                    AppContextHolder.getContext(),
                    LocalizedStrings.getInstance().getString(R.string.upload_portrait_fail)
                )
            }
        }.invokeOnCompletion { loadingState.value = false }
    }
}
