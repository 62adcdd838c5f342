/*
 * Action that forwards straight to the room listener's onRefresh when invoked.
 */
package com.km.core.function.chat.ui

class ChatUiRunHostAction(
    private val listener: ChatRoomManagePanel.RoomEventListener
) : () -> Unit {

    fun runHostAction() {
        listener.onRefresh()
    }

    override fun invoke() = runHostAction()
}
