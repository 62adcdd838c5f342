/*
 * Action that calls the mic listener's onClose and then sets the shared bar-open state to false,
 * in that order.
 */
package com.km.core.function.chat.ui

import androidx.compose.runtime.MutableState
import app.chat.rank.MicActionListener

class ChatUiStopAndHide(
    private val micListener: MicActionListener,
    private val open: MutableState<Boolean>
) : () -> Unit {

    fun stopAndHide() {
        micListener.onClose()
        ChatRoomManagePanel.setBarOpen(open, false)
    }

    override fun invoke() = stopAndHide()
}
