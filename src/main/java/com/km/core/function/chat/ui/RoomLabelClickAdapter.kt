/*
 * A no-argument action that calls the create-room listener's onClickSetRoomLabel.
 */
package com.km.core.function.chat.ui

private class RoomLabelClickAdapter(
    private val receiver: ChatRoomManagePanel.CreateRoomListener,
) : () -> Unit {

    override fun invoke() = receiver.onClickSetRoomLabel()

}
