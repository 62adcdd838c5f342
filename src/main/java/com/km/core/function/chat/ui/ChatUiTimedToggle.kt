/*
 * Suspending sequence that waits 60 seconds, opens the panel state, keeps it open for 20 seconds
 * and then closes it; if the coroutine is cancelled during the second wait, the panel stays open.
 */
package com.km.core.function.chat.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class ChatUiTimedToggle(
    private val state: MutableState<Boolean>
) {

    suspend operator fun invoke() {
        delay(60_000)
        ChatRoomManagePanel.setPanelOpen(state, true)
        delay(20_000)
        ChatRoomManagePanel.setPanelOpen(state, false)
    }
}
