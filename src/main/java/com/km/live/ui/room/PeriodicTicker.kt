/*
 * Loops until its coroutine is cancelled, and every 1100 ms flushes pending likes: with 25
 * pending, the count is reset to 0 and 10 are sent.
 */
package com.km.live.ui.room

import kotlinx.coroutines.delay

class PeriodicTicker(private val fragment: LiveHostFragment) {

    suspend operator fun invoke() {
        while (true) {
            delay(1100)
            val pendingLikes = fragment.getLiveViewModel().getPendingLikeCount()
            if (pendingLikes > 0) {
                // At most 10 likes are sent per tick
                val likesToSend = minOf(pendingLikes, 10)
                fragment.getLiveViewModel().setPendingLikeCount(0)
                fragment.getLiveViewModel().sendLikes(likesToSend)
            }
        }
    }
}
