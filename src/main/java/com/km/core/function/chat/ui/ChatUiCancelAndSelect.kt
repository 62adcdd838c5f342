/*
 * Confirm action that stops the held coroutine scope, closes the manage panel and then hands the
 * panel's pagination to the listener's onUserBlock.
 */
package com.km.core.function.chat.ui

import androidx.compose.runtime.MutableState
import app.chat.ChatState.ChatPanelState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class ChatUiCancelAndSelect(
    private val scope: CoroutineScope,
    private val listener: ChatRoomManagePanel.RoomEventListener,
    private val panel: ChatPanelState,
    private val panelOpen: MutableState<Boolean>
) : () -> Unit {

    fun onConfirm() {
        // Cancelling comes first so that jobs in this scope stop before the panel closes.
        scope.cancel()
        ChatRoomManagePanel.setPanelOpen(panelOpen, false)
        listener.onUserBlock(panel.pagination)
    }

    override fun invoke() = onConfirm()
}
