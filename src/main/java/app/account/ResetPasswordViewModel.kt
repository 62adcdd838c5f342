/*
 * Resets the account password for the phone number passed in from the SMS step. submitReset checks
 * the password with LoginViewModel.isValidPassword, then in viewModelScope sets loading, hashes
 * the text with SHA-1 and calls updatePassword with the full phone and zone value. On success it
 * emits ResetSuccessEvent on resetResults and shows a toast; on failure it only shows a toast. In
 * every case the completion handler then clears the password text and the loading flag.
 */
package app.account

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.photos.UserApi
import app.resultext.isSuccess
import app.ui.WalletEvent
import app.util.LocalizedStrings
import app.context.AppContextHolder
import com.km.login.R
import crypto.Hashing
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import toast.ToastUtil

class ResetPasswordViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    private val repository: UserApi = UserApi.getApi()
    /**
     * Any key missing from the saved state falls back to an empty string, so fill always gets
     * three non-null values.
     */
    val form = LoginViewModel.EditState().apply {
        fill(
            savedStateHandle.get<String>("result_sms_mobile") ?: "",
            savedStateHandle.get<String>("result_sms_zone_code") ?: "",
            savedStateHandle.get<String>("result_sms_token") ?: ""
        )
    }

    private val resetEvents = MutableSharedFlow<WalletEvent>()
    val resetResults: SharedFlow<WalletEvent> = resetEvents

    // Runs when the reset job finishes: clears the password input and the loading flag.
    private fun onResetError(e: Throwable?) {
        form.birthdayRange = form.birthdayRange.copy(
            text = ""
        )
        form.isLoading = false
    }

    fun submitReset() {
        // Validation runs before the coroutine starts, so a rejected password sends no request and
        // leaves loading untouched.
        if (!LoginViewModel.isValidPassword(form.birthdayRange.text)) {
            ToastUtil.show(
                AppContextHolder.getContext(),
                LocalizedStrings.getInstance()
                    .getString(R.string.password_too_simple)
            )
            return
        }
        viewModelScope.launch {
            form.isLoading = true
            val fullPhone = form.fullPhone()
            val hashedPassword = Hashing.digest(form.birthdayRange.text, "SHA-1")
            val response = repository.updatePassword(fullPhone, hashedPassword!!, form.zoneValue)
            if (!response.isSuccess()) {
                ToastUtil.show(AppContextHolder.getContext(), R.string.reset_password_fail)
                return@launch
            }
            // The flow has no replay, so if nothing is collecting resetResults at this moment the
            // success event is lost.
            resetEvents.emit(LoginViewModel.ResetSuccessEvent)
            ToastUtil.show(AppContextHolder.getContext(), R.string.reset_password_success)
        }.invokeOnCompletion { ex -> onResetError(ex) }
    }
}
