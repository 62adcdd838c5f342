/*
 * A no-argument action that calls the create-room listener's onClickSetPendant.
 */
package com.km.core.function.chat.ui

private class PendantClickAdapter(
    private val receiver: ChatRoomManagePanel.CreateRoomListener,
) : () -> Unit {

    override fun invoke() = receiver.onClickSetPendant()

}
