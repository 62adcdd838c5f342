/*
 * Action that asks the room listener to clear the barrage through onBarrageClear.
 */
package com.km.core.function.chat.ui

class ChatUiRefreshAction(
    private val listener: ChatRoomManagePanel.RoomEventListener
) : () -> Unit {

    fun refreshState() {
        listener.onBarrageClear()
    }

    override fun invoke() = refreshState()
}
