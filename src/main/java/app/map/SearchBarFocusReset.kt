package app.map

import androidx.compose.ui.focus.FocusRequester
import app.map3.MapMakeFriendState

class SearchBarFocusReset(
    private val focusManager: FocusRequester,
    private val state: MapMakeFriendState
) {
    /**
     * Requests focus through the focus requester before setting the list state flag to true.
     */
    fun resetFocusAndKeyboard() {
        focusManager.requestFocus()
        state.friendListState.isSearching = true
    }
}
