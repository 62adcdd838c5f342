/*
 * Adapts a barrage callback by passing each received RoomMsgRoomBarrage unchanged to the
 * listener's onBarrageReceived.
 */
package com.km.core.function.chat.ui

import com.km.core.room.model.RoomMsgRoomBarrage

private class BarrageForwarder(
    private val listener: ChatRoomManagePanel.RoomEventListener,
) : (RoomMsgRoomBarrage) -> Unit {

    override fun invoke(it: RoomMsgRoomBarrage) = listener.onBarrageReceived(it)

}
