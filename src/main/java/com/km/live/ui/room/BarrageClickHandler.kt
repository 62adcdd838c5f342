/*
 * Function object that forwards each clicked barrage message to the host fragment's
 * handleBarrageClick.
 */
package com.km.live.ui.room

import com.km.core.room.model.RoomMsgRoomBarrage

private class BarrageClickHandler(
    private val host: LiveHostFragment
) : (RoomMsgRoomBarrage) -> Unit {
    override fun invoke(msg: RoomMsgRoomBarrage) = host.handleBarrageClick(msg)
}
