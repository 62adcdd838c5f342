/*
 * Hands each emitted message item to onMsgItemReceived in arrival order.
 */
package com.km.live.ui.room

internal suspend fun LiveHostFragment.collectMsgItem() {
    getLiveViewModelOf().msgItems().collect { msgItem ->
        onMsgItemReceived(msgItem)
    }
}
