/*
 * Forwards each ChatRoomLabelUiBean it receives unchanged to the create-room listener's
 * onSetRoomLabel callback.
 */
package com.km.core.function.chat.ui

import bean.ChatRoomLabelUiBean

private class ConstraintLayoutContent(
    private val receiver: ChatRoomManagePanel.CreateRoomListener,
) : (ChatRoomLabelUiBean) -> Unit {

    override fun invoke(p1: ChatRoomLabelUiBean) = receiver.onSetRoomLabel(p1)

}
