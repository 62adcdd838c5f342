package app.map

import app.map3.MapMakeFriendState

class SearchBarTextLimiter(private val state: MapMakeFriendState) {
    fun onTextChange(text: String) {
        // Every edit is cut to its first 30 characters before it reaches the state.
        state.friendListState.query = text.take(30)
    }
}
