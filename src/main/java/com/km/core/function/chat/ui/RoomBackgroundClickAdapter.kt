/*
 * A no-argument action that calls the create-room listener's onClickSetRoomBackground.
 */
package com.km.core.function.chat.ui

private class RoomBackgroundClickAdapter(
    private val receiver: ChatRoomManagePanel.CreateRoomListener,
) : () -> Unit {

    override fun invoke() = receiver.onClickSetRoomBackground()

}
