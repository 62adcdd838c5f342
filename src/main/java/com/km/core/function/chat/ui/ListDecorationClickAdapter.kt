/*
 * A no-argument action that calls the create-room listener's onClickSetListDecoration.
 */
package com.km.core.function.chat.ui

private class ListDecorationClickAdapter(
    private val receiver: ChatRoomManagePanel.CreateRoomListener,
) : () -> Unit {

    override fun invoke() = receiver.onClickSetListDecoration()

}
