package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.evaluation.ApiFactory
import app.net.api.ApiResponse
import app.net.api.showError
import app.resultext.isSuccess
import call.result.Result2
import kotlinx.coroutines.launch

/**
 * A room member's rights from the legacy user card: the role (400 admin, 300 normal), and the
 * status bits (1 no speaking, 2 black list) set or lifted. Each runs [onSuccess] or [onFailure].
 */
class LiveMemberRightViewModel : ViewModel() {
    private val api get() = ApiFactory.getTaskApi()

    fun setMemberLevel(roomId: Int, role: Int, uid: Int, onSuccess: () -> Unit, onFailure: () -> Unit) =
        request(onSuccess, onFailure) { api.changeUserRole(roomId, role, uid) }

    fun setMemberState(roomId: Int, uid: Int, state: Int, onSuccess: () -> Unit, onFailure: () -> Unit) =
        request(onSuccess, onFailure) { api.setUserStatus(roomId, uid, state) }

    /** Lifts the status [state] set by [setMemberState]. */
    fun setMemberRestriction(roomId: Int, uid: Int, state: Int, onSuccess: () -> Unit, onFailure: () -> Unit) =
        request(onSuccess, onFailure) { api.unsetUserStatus(roomId, uid, state) }

    private fun request(onSuccess: () -> Unit, onFailure: () -> Unit, call: suspend () -> Result2<ApiResponse<Any>>) {
        viewModelScope.launch {
            val result = call()
            if (result.isSuccess()) {
                onSuccess()
            } else {
                result.showError()
                onFailure()
            }
        }
    }
}
