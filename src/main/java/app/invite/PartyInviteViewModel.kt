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

    /**
     * False once the server marks the last page (pageInfo.finished == 1).
     */
    var hasMore by mutableStateOf(true)

    /**
     * Set after a successful load that left no rows, and after a failed load with no rows shown.
     */
    var isEmpty by mutableStateOf(false)
    var isError by mutableStateOf(false)

    fun hasNoMore(): Boolean = !hasMore

    /**
     * True while neither a first load nor a load-more is running.
     */
    fun isLoaded(): Boolean = !isLoadingFirst() && !isLoadingMore()

    companion object
}
