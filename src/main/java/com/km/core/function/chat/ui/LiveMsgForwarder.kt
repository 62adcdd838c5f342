/*
 * Passes each LiveMsgItem it receives unchanged to the room listener's onLiveMessage callback.
 */
package com.km.core.function.chat.ui

import com.km.core.room.model.LiveMsgItem

private class LiveMsgForwarder(
    private val listener: ChatRoomManagePanel.RoomEventListener,
) : (LiveMsgItem) -> Unit {

    override fun invoke(it: LiveMsgItem) = listener.onLiveMessage(it)

}
