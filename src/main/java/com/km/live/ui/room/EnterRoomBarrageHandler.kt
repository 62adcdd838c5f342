/*
 * Function object that forwards each clicked enter-room message to the host's
 * handleEnterRoomBarrageClick.
 */
package com.km.live.ui.room

import com.km.core.room.model.LiveMsgItem

private class EnterRoomBarrageHandler(
    private val host: LiveHostFragment
) : (LiveMsgItem) -> Unit {
    override fun invoke(msg: LiveMsgItem) = host.handleEnterRoomBarrageClick(msg)
}
