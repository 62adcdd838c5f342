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
    private val repository: UserApi = UserApi.instance
    val form = ResetFormState().apply {
        setPhoneValue(savedStateHandle.get<String>("result_sms_mobile") ?: "")
        setNameValue(savedStateHandle.get<String>("result_sms_zone_code") ?: "")
        setZoneValue(savedStateHandle.get<String>("result_sms_token") ?: "")
    }

    private val resetEvents = MutableSharedFlow<WalletEvent>()
    val resetResults: SharedFlow<WalletEvent> = resetEvents

    // Runs when the reset job finishes: clears the password input and the loading flag.
    private fun onResetError(e: Throwable?) {
        form.setBirthdayRange(
            form.getPasswordValue().copy(
                text = ""
            )
        )
        form.setLoading(false)
    }

    fun submitReset() {
        if (!PasswordChecks.isValid(form.getPasswordValue().text)) {
            ToastUtil.showText(
                AppContextHolder.getContext(),
                LocalizedStrings.getInstance()
                    .getString(R.string.password_too_simple)
            )
            return
        }
        viewModelScope.launch {
            form.setLoading(true)
            val fullPhone = "+${form.getNameValue()}-${form.getPhoneValue()}"
            val hashedPassword = Hashing.digest(form.getPasswordValue().text, "SHA-1")
            val response = repository.updatePassword(fullPhone, hashedPassword!!, form.getZoneValue())
            if (!response.isSuccess()) {
                ToastUtil.showRes(AppContextHolder.getContext(), R.string.reset_password_fail)
                return@launch
            }
            resetEvents.emit(ResetMarker)
            ToastUtil.showRes(AppContextHolder.getContext(), R.string.reset_password_success)
        }.invokeOnCompletion { ex -> onResetError(ex) }
    }
}
