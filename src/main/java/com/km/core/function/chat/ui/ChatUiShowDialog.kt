/*
 * Action that opens the bar by setting the shared open state to true through ChatRoomManagePanel.
 */
package com.km.core.function.chat.ui

import androidx.compose.runtime.MutableState

class ChatUiShowDialog(
    private val open: MutableState<Boolean>
) : () -> Unit {

    fun showDialog() {
        ChatRoomManagePanel.setBarOpen(open, true)
    }

    override fun invoke() = showDialog()
}
