/*
 * Predicate that answers true only when the chat panel's mode is not RoomOwner, the panel is open,
 * its pagination is empty and nothing is loading.
 */
package com.km.core.function.chat.ui

import androidx.compose.runtime.MutableState
import app.chat.ChatState.ChatPanelState
import app.room.role.RoomRole

class ChatUiCanJoinCheck(
    private val chatPanel: ChatPanelState,
    private val panelOpen: MutableState<Boolean>
) : () -> Boolean {

    override fun invoke(): Boolean {
        return chatPanel.mode != RoomRole.RoomOwner &&
               ChatRoomManagePanel.isPanelOpen(panelOpen) &&
               chatPanel.pagination.count() <= 0 &&
               !chatPanel.pagination.isLoading()
    }
}
