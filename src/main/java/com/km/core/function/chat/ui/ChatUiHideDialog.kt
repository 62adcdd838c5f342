/*
 * Action that closes the bar by setting the shared open state to false through
 * ChatRoomManagePanel.
 */
package com.km.core.function.chat.ui

import androidx.compose.runtime.MutableState

class ChatUiHideDialog(
    private val open: MutableState<Boolean>
) : () -> Unit {

    fun hideDialog() {
        ChatRoomManagePanel.setBarOpen(open, false)
    }

    override fun invoke() = hideDialog()
}
