/*
 * A no-argument action that calls the room listener's onFollow and returns its result.
 */
package com.km.core.function.chat.ui

private class FollowAction(
    private val listener: ChatRoomManagePanel.RoomEventListener,
) : () -> Unit {

    override fun invoke() = listener.onFollow()

}
