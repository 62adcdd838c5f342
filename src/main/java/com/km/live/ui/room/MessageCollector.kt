/*
 * Feeds each like-count value from the live view model into LikeCountSink.
 */
package com.km.live.ui.room

class MessageCollector(private val fragment: LiveHostFragment) {

    suspend operator fun invoke() {
        fragment.getLiveViewModel().getLikeCountFlow().collect(LikeCountSink(fragment))
    }
}
