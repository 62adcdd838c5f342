/*
 * A no-argument action that calls the room listener's onSettingsOpen.
 */
package com.km.core.function.chat.ui

private class SettingsOpenAction(
    private val listener: ChatRoomManagePanel.RoomEventListener,
) : () -> Unit {

    override fun invoke() = listener.onSettingsOpen()

}
