/*
 * Forwards each top-online message to updateTopOnline as it arrives.
 */
package com.km.live.ui.room

/**
 * LiveMsgTopOnline 消息的收集器
 */
internal suspend fun LiveHostFragment.collectOnlineCount() {
    getLiveViewModelOf().messages().topOnline().collect {
        updateTopOnline(it)
    }
}
