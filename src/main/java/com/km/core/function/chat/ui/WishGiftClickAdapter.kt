/*
 * A no-argument action that calls the create-room listener's onClickSetWishGift.
 */
package com.km.core.function.chat.ui

private class WishGiftClickAdapter(
    private val receiver: ChatRoomManagePanel.CreateRoomListener,
) : () -> Unit {

    override fun invoke() = receiver.onClickSetWishGift()

}
