/*
 * install replaces the room, chat panel and session state objects of ChatState with fresh
 * instances, dropping anything written into the old ones.
 */
package app.liveroom

import app.chat.ChatState

object RoomUiBinder {
    fun install(state: ChatState) {
        registerItems(state)
    }

    private fun registerItems(state: ChatState) {
        state.room = ChatState.RoomState()
        state.chat = ChatState.ChatPanelState()
        state.user = ChatState.SessionState()
    }
}
