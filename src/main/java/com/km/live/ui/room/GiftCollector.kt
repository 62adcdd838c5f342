package com.km.live.ui.room

internal suspend fun LiveHostFragment.collectGift() {
    // Gift messages are handled one at a time; the next waits for this handler.
    getLiveViewModelOf().messages().gifts().collect { msg ->
        onGiftMsgReceived(msg)
    }
}
