/*
 * Holds player and invite UI state as Compose snapshot state, so any composable that reads a field
 * recomposes when that field changes.
 */
package app.live.ui2

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.invite.HostInvitePartyState

class PlayerUiState {

    var position by mutableIntStateOf(0)

    var mediaTransform by mutableStateOf<HostInvitePartyState?>(null)

    var errorCode by mutableStateOf<Int?>(null)

    val pendingRequests = mutableStateListOf<PartyMember>()

    var isSeeking by mutableStateOf(false)

    var isFirstFrameRendered by mutableStateOf(false)

    var isReady by mutableStateOf(false)

    var isPlaying by mutableStateOf(false)

    /**
     * The backing list is private, so callers can change the selection only as a whole through
     * setSelectedTracks, and readers get a read-only List.
     */
    private val _selectedTracks = mutableStateListOf<Int>()

    val selectedTracks: List<Int>
        get() = _selectedTracks

    fun setSelectedTracks(tracks: List<Int>) {
        _selectedTracks.clear()
        _selectedTracks.addAll(tracks)
    }

    /**
     * Clears per-session fields but leaves isReady and isPlaying untouched, so those two must be
     * reset separately where needed.
     */
    fun reset() {
        errorCode = null
        pendingRequests.clear()
        isSeeking = false
        position = 0
        mediaTransform = null
        isFirstFrameRendered = false
        _selectedTracks.clear()
    }
}
