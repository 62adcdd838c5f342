/*
 * Loads and updates the room's PK invite setting through RoomService and mirrors it into a
 * PkInviteState for the panel. Both calls read the room id from the current LiveRoomManager
 * context inside a viewModelScope coroutine. A failure is shown with showError and leaves
 * notDisturb unchanged. The update raises submitting before its request and lowers it on
 * completion.
 */
package live.pk

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.liveroom2.LiveRoomManager
import app.liveroom2.RoomService
import app.net.api.ApiResponse
import app.net.api.showError
import app.resultext.isSuccess
import call.result.Result2
import com.km.live.model.LiveRoomContext
import com.km.live.model.PkSettingInfo
import kotlinx.coroutines.launch

class PkInviteViewModel : ViewModel() {

    private val repository by lazy { createRepository() }

    val pkState: PkInviteState

    init {
        loadPkSettings()
        this.pkState = PkInviteState()
    }

    private fun createRepository(): RoomService = RoomService.getApi()

    fun loadPkSettings() {
        viewModelScope.launch {
            val context =
                LiveRoomManager.Companion.instance.getRoomContextData().value as LiveRoomContext?
            val roomId = context?.roomId?.toInt() ?: 0

            val result = this@PkInviteViewModel.repository.getPkInfo(roomId)
            if (result.isSuccess()) {
                val pkInfoData = (result as Result2.Success<ApiResponse<PkSettingInfo?>>).body.data
                // Only a value of exactly 1 means invites are disabled; null data, a null field, 0
                // or any other number yield false.
                this@PkInviteViewModel.pkState.notDisturb =
                    pkInfoData?.disabled_pk_invite != null && (pkInfoData.disabled_pk_invite == 1)

            } else {
                (result as Result2.Failure).showError()
            }
        }
    }

    fun setPkInviteDisabled(disabled: Boolean) {
        viewModelScope.launch {
            this@PkInviteViewModel.pkState.submitting = true
            val context =
                LiveRoomManager.Companion.instance.getRoomContextData().value as LiveRoomContext?
            val roomId = context?.roomId?.toInt() ?: 0

            val result =
                this@PkInviteViewModel.repository.setPkInfo(roomId, if (disabled) 1 else 0)
            if (result.isSuccess()) {
                this@PkInviteViewModel.pkState.notDisturb = disabled

            } else {
                (result as Result2.Failure).showError()
            }
        }.invokeOnCompletion {
            onSettingsError(it)
        }
    }

    // Runs when the update job finishes, successful or not
    private fun onSettingsError(e: Throwable?) {
        // Clearing the flag here rather than after the request also clears it when the coroutine
        // is cancelled or throws, so the dialog does not stay up.
        this.pkState.submitting = false
    }
}
