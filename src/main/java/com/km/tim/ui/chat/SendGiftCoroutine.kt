package com.km.tim.ui.chat

import app.user.LiteUserRepository

/**
 * Wraps sending a gift at the given index for the activity.
 */
internal class SendGiftCoroutine(
    private val activity: TimIMChatActivity,
    private val index: Int,
) {

    internal suspend fun send() {
        activity.intState.emit(index)
        // The index is emitted whether or not a user id exists; settings are saved only when one
        // does.
        activity.userId?.let {
            // setMuted writes its first argument into the cached settings of the user in the second.
            LiteUserRepository.setMuted(index, it.toInt())
        }
    }
}
