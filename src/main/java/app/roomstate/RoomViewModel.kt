/*
 * Fetches free-message numbers on the IO dispatcher and copies the VIP flag and flash count into
 * Compose state in UiState for screens to read. A failed result or a response without data leaves
 * the state untouched.
 */
package app.roomstate

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.api.ChatApi
import app.net.api.ApiResponse
import app.resultext.isSuccess
import call.result.Result2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RoomViewModel : ViewModel() {

    private val repository: ChatApi by lazy {
        ChatApi.api
    }
    val uiState = UiState()

    fun loadStatus() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.getFreeMsgNums("1")
            if (result.isSuccess()) {
                val response = (result as Result2.Success<ApiResponse<ChatApi.FreeMsgNums>>).body
                val data = response.data ?: return@launch
                // A null isVip becomes false and a null flashNum becomes 0, so a partial payload
                // still overwrites both values.
                uiState.isVip.value = data.isVip ?: false
                uiState.count.value = data.flashNum ?: 0
            }
        }
    }

    /**
     * Only isVip and count are written by loadStatus. enabled and progress keep their initial
     * values unless other code sets them.
     */
    class UiState {
        val isVip: MutableState<Boolean> = mutableStateOf(false)
        val count = mutableStateOf(0)
        val enabled = mutableStateOf(false)
        val progress = mutableStateOf(0.5f)
    }
}
