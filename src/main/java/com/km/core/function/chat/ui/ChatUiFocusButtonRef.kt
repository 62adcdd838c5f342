/*
 * Callback that passes a clicked focus-button state straight to the room listener's
 * onClickFocusButton; invoke and onClickFocusButton2 behave the same.
 */
package com.km.core.function.chat.ui

import com.km.core.function.fans.FocusButtonAndWelviLioState

class ChatUiFocusButtonRef(
    private val listener: ChatRoomManagePanel.RoomEventListener
) : (FocusButtonAndWelviLioState) -> Unit {

    fun onClickFocusButton2(state: FocusButtonAndWelviLioState) {
        listener.onClickFocusButton(state)
    }

    override fun invoke(state: FocusButtonAndWelviLioState) = onClickFocusButton2(state)
}
