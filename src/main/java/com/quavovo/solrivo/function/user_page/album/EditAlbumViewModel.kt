/*
 * Keeps the album editor's state and runs its repository jobs. The state wraps the repository's
 * photo list together with status text and VIP status held in Compose states, so screens reading
 * them recompose when they change. Each action launches a coroutine that sets a status text and
 * then calls the repository. A ClearStatusCallback resets that text when the job ends, on success,
 * failure or cancellation alike.
 */
package com.quavovo.solrivo.function.user_page.album

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.LocalizedStrings
import app.util.UserManager
import com.km.solrivo.R
import kotlinx.coroutines.launch
import app.media.ui.VipStatus
import app.user2.toVipType
import app.gallery.PhotoRepository
import app.photo.api.PhotoApi.PhotoBean
import java.io.File

class EditAlbumViewModel : ViewModel() {

    companion object

    /**
     * The photo list is a fixed reference taken at construction; only statusText and vipStatus are
     * observable states here.
     */
    class PhotoListState(val photoList: List<PhotoBean>) {
        private val statusTextState: MutableState<String?> = mutableStateOf(null)
        private val vipStatusState: MutableState<VipStatus> = mutableStateOf(VipStatus.NoVip)

        var statusText: String?
            get() = statusTextState.value
            set(text) {
                statusTextState.value = text
            }

        var vipStatus: VipStatus
            get() = vipStatusState.value
            set(value) {
                vipStatusState.value = value
            }
    }

    val state = PhotoListState(PhotoRepository.photoListView)
    /**
     * Localized texts are resolved on first use and then cached for the view model's life.
     */
    private val savingText by lazy {
        LocalizedStrings.getInstance().getString(R.string.saving)
    }
    private val waitText by lazy {
        LocalizedStrings.getInstance().getString(R.string.wait_a_moment)
    }

    init {
        // A refresh runs only if the repository has loaded before; status is set to a non-null
        // value for the duration and cleared on completion.
        if (PhotoRepository.isLoaded) {
            viewModelScope.launch {
                state.statusText = ""
                PhotoRepository.refreshPhotos()
            }.invokeOnCompletion(ClearStatusCallback(this))
        }

        val user = UserManager.getInstance().getCurrentUser()
        // VIP status is read once at creation and not updated later.
        state.vipStatus = user.toVipType()
    }

    fun deletePhoto(photoBean: PhotoBean) {
        // The text is resolved before launching so the coroutine only assigns it.
        val text = waitText
        viewModelScope.launch {
            state.statusText = text
            PhotoRepository.deleteById(photoBean.id)
        }.invokeOnCompletion(ClearStatusCallback(this))
    }

    /**
     * Only reorders items in the repository; the new order is sent by saveAlbum.
     */
    fun setUploadLimit(fromIndex: Int, toIndex: Int) {
        PhotoRepository.moveItem(fromIndex, toIndex)
    }

    fun saveAlbum() {
        val text = waitText
        viewModelScope.launch {
            state.statusText = text
            PhotoRepository.syncPhotoOrder()
        }.invokeOnCompletion(ClearStatusCallback(this))
    }

    fun uploadFile(file: File) {
        val text = savingText
        viewModelScope.launch {
            state.statusText = text
            PhotoRepository.uploadPhoto(file)
        }.invokeOnCompletion(ClearStatusCallback(this))
    }
}
