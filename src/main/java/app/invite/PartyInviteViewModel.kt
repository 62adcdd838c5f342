package app.invite

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.loadstate.LoadStateHolder

class PartyInviteViewModel(
    val inviteType: InviteAction
) : LoadStateHolder() {
    /**
     * Snapshot list, so adding or removing seats recomposes readers.
     */
    val members = mutableStateListOf<PartySeatState>()
    private val loading = mutableStateOf(false)
    /**
     * Compose state starting at 1; any change recomposes readers.
     */
    var refreshCount by mutableIntStateOf(1)

    companion object
}
