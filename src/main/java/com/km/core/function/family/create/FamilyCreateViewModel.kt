package com.km.core.function.family.create

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.context.AppContextHolder
import app.navigation.showToastRes
import app.net.api.unwrapData
import app.util.UserManager
import com.km.core.R
import com.km.core.function.family.home.FamilyService
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

internal class FamilyCreateViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    /** The join page's Family.checkApplyFamily answer: whether the user may found a family, and the levels asked. */
    val check: FamilyService.GetCheckApplyFamilyResult? =
        savedStateHandle.get<FamilyService.GetCheckApplyFamilyResult>("CHECK_FAMILY_CREATE_RESULT_KEY")

    val state = FamilyCreateScreen.CreateState()

    /** Sends Family.applyCreateFamily with the cover, name and description; on success the user is the new family's patriarch. */
    fun create() {
        val cover = state.cover
        val name = state.name.trim()
        if (cover == null) {
            showToastRes(AppContextHolder.getContext(), R.string.set_family_cover)
            return
        }
        if (name.isEmpty()) {
            showToastRes(AppContextHolder.getContext(), R.string.please_input_family_name)
            return
        }
        if (state.submitting) return
        viewModelScope.launch {
            state.submitting = true
            FamilyService.instance.applyCreateFamily(
                MultipartBody.Part.createFormData(
                    "familyAvatar", cover.name,
                    cover.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                ),
                state.desc.trim(),
                name,
            ).unwrapData()?.also { result ->
                val manager = UserManager.getInstance()
                val info = manager.currentUser
                info.fid = result.fid
                info.fastatus = 1
                info.fatype = 2
                manager.saveUser(info)
                state.created = true
            }
        }.invokeOnCompletion { state.submitting = false }
    }
}
