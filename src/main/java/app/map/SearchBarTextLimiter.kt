package app.map

import app.map3.MapMakeFriendState

class SearchBarTextLimiter(private val state: MapMakeFriendState) {
    fun onTextChange(text: String) {
        // Every edit passes through W0 with 30 before it reaches the state.
        state.friendListState.s(text.W0(30))
    }
}
