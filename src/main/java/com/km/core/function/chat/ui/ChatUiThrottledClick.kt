/*
 * Click handler that calls onMicToggle at most once per startTime milliseconds and records each
 * accepted click time in lastClick.
 */
package com.km.core.function.chat.ui

import androidx.compose.runtime.MutableState

class ChatUiThrottledClick(
    private val startTime: Int,
    private val lastClick: MutableState<Long>,
    private val listener: ChatRoomManagePanel.RoomEventListener
) : () -> Unit {

    fun runThrottled() {
        val now = System.currentTimeMillis()
        // With startTime 700 and a stored lastClick of 1_000, a click at 1_650 is ignored and a
        // click at 1_700 fires, because 1_700 - 700 >= 1_000.
        if (now - startTime >= getLastClickTime(lastClick)) {
            listener.onMicToggle()
            setLastClickTime(lastClick, now)
        }
    }

    override fun invoke() = runThrottled()
}
