package app.map

import androidx.compose.ui.focus.m_2
import app.map3.MapMakeFriendState

class SearchBarFocusReset(
    private val focusManager: m_2,
    private val state: MapMakeFriendState
) {
    /**
     * Calls f on the focus manager before setting the list state flag to true.
     */
    fun resetFocusAndKeyboard() {
        focusManager.f()
        state.friendListState.t(true)
    }
}
