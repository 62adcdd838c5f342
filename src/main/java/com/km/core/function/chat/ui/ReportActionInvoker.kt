/*
 * A no-argument action that calls the room listener's onReport.
 */
package com.km.core.function.chat.ui

private class ReportActionInvoker(
    private val listener: ChatRoomManagePanel.RoomEventListener,
) : () -> Unit {

    override fun invoke() = listener.onReport()

}
