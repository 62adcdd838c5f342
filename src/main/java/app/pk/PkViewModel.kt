/*
 * Loads the PK config into PkState as soon as the view model is created. Matching sets loading,
 * fetches the current PK, emits an EmptyCallback on uiState, and clears loading when the coroutine
 * ends.
 */
package app.pk

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.api.showError
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.live.pk.PkMatchManager
import app.liveroom2.LiveRoomManager
import app.liveroom2.RoomService
import app.resultext.isSuccess
import call.result.Result2
import app.ui.stub.EmptyCallback
import app.ui.WalletEvent

class PkViewModel : ViewModel() {

    private val repository: RoomService by lazy { RoomService.getApi() }
    val pkState = PkState()

    private val events = MutableSharedFlow<WalletEvent>()
    /**
     * With no replay or buffer, a value emitted while nothing collects is dropped.
     */
    val uiState: SharedFlow<WalletEvent> = events.asSharedFlow()

    init {
        loadPkConfig()
    }

    fun loadPkConfig() {
        viewModelScope.launch {
            val context = LiveRoomManager.getInstance()
                .getRoomContextData().value
            // Falls back to room 0 when there is no room context.
            val roomId = if (context != null) context.roomId else 0
            val result = repository.getPkConfig(roomId)
            if (result.isSuccess()) {
                val data = (result as Result2.Success).body.data
                if (data != null) {
                    // Counts above 1000 are shown in thousands, e.g. "1.5k"
                    pkState.text = if (data.matchNum > 1000) (data.matchNum / 1000.0f).toString() + "k" else data.matchNum.toString()
                    pkState.matchWin = data.matchWin
                    pkState.inviteWin = data.inviteWin
                }
            } else {
                result.showError()
            }
        }
    }

    fun startMatching() {
        pkState.loading = true
        viewModelScope.launch {
            PkMatchManager.fetchCurrentPk()
            events.emit(EmptyCallback())
        }.invokeOnCompletion { onMatchError(it) }
    }

    private fun onMatchError(throwable: Throwable?) {
        pkState.loading = false
    }
}
