/*
 * A no-argument action that calls the room listener's onClickRecharge.
 */
package com.km.core.function.chat.ui

private class RechargeClickAdapter(
    private val receiver: ChatRoomManagePanel.RoomEventListener,
) : () -> Unit {

    override fun invoke() = receiver.onClickRecharge()

}
