/*
 * Mirrors whether the gift panel is active into the room state: a Compose snapshot flow re-reads
 * the flag, and ToggleStateCollector stores each new value.
 */
package com.km.core.function.chat

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class ChatReadyObserver(
    private val activity: ChatRoomActivity
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        snapshotFlow { isChatReady(activity) }.collectLatest(
            ToggleStateCollector(activity)
        )
    }

    private fun isChatReady(activity: ChatRoomActivity): Boolean =
        activity.giftPanelViewModel.panelState().isActive()
}
