/*
 * Sends a wink to the given user from viewModelScope, so the call is cancelled along with the
 * ViewModel. The uid read from saved state defaults to 0 when the key is missing.
 */
package dorrelix

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import chat.wink.WinkManager
import kotlinx.coroutines.launch

class WinkViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    private val uid: Int = savedStateHandle.get<Int>("uid") ?: 0

    fun sendWink(targetUid: Int) {
        viewModelScope.launch {
            WinkManager.sendWinkAndPlay(targetUid)
        }
    }

    companion object WinkViewModelCompanion
}
