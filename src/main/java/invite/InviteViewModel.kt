/*
 * Holds invite list state on top of LoadStateHolder: a refresh flag, the displayed user items and
 * the current page number, all stored as Compose state.
 */
package invite

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.loadstate.LoadStateHolder

class InviteViewModel : LoadStateHolder() {

    private val refreshing2 = mutableStateOf(false)
    var isRefreshing2 by refreshing2

    var users = mutableStateListOf<InviteUserItem>()
        private set

    /**
     * Page numbering starts at 1, not 0.
     */
    private val pageNumber = mutableIntStateOf(1)
    var pageNumber2 by pageNumber

    companion object
}
