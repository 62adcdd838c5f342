/*
 * A no-argument action that calls the room listener's onPrivateChat.
 */
package com.km.core.function.chat.ui

private class PrivateChatForwarder(
    private val listener: ChatRoomManagePanel.RoomEventListener,
) : () -> Unit {

    override fun invoke() = listener.onPrivateChat()

}
