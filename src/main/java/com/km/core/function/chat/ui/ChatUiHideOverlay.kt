/*
 * Action with the same effect as ChatUiHideDialog: it sets the shared bar-open state to false.
 */
package com.km.core.function.chat.ui

import androidx.compose.runtime.MutableState

class ChatUiHideOverlay(
    private val open: MutableState<Boolean>
) : () -> Unit {

    fun hideOverlay() {
        ChatRoomManagePanel.setBarOpen(open, false)
    }

    override fun invoke() = hideOverlay()
}
