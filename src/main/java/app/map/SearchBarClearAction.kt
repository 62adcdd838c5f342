/*
 * Clears an active search by dropping focus, hiding the keyboard and resetting the query and flag;
 * when no search is active it runs onClick instead.
 */
package app.map

import androidx.compose.ui.platform.SoftwareKeyboardController
import app.map3.MapMakeFriendState
import androidx.compose.ui.focus.FocusManager

class SearchBarClearAction(
    private val state: MapMakeFriendState,
    private val focus: FocusManager,
    private val controller: SoftwareKeyboardController?,
    private val onClick: (() -> Unit)?
) {
    fun clearOrDismiss() {
        if (state.friendListState.isSearching) {
            focus.clearFocus()
            controller?.hide()
            state.friendListState.query = ""
            state.friendListState.isSearching = false
        } else {
            // A null onClick makes this branch do nothing.
            onClick?.invoke()
        }
    }
}
