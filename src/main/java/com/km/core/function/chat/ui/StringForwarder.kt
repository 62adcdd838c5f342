/*
 * Passes each string it receives unchanged to the room listener's onLinkClick.
 */
package com.km.core.function.chat.ui

private class StringForwarder(
    private val listener: ChatRoomManagePanel.RoomEventListener,
) : (String) -> Unit {

    override fun invoke(it: String) = listener.onLinkClick(it)

}
