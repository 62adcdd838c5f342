/*
 * Suspending function object that writes each received Boolean into the room state's panel-active
 * flag.
 */
package com.km.core.function.chat

class ToggleStateCollector(
    private val activity: ChatRoomActivity
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(value: Boolean) {
        activity.chatRoomViewModel.roomStore.roomState().setPanelActive(value)
    }
}
