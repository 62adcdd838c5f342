/*
 * Passes each GiftItemBean it receives unchanged to the room listener's onGiftSend callback.
 */
package com.km.core.function.chat.ui

import app.gift.model2.GiftItemBean

private class GiftForwarder(
    private val listener: ChatRoomManagePanel.RoomEventListener,
) : (GiftItemBean) -> Unit {

    override fun invoke(it: GiftItemBean) = listener.onGiftSend(it)

}
