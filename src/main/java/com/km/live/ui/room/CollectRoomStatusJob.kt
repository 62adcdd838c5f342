package com.km.live.ui.room

import app.mention.MentionEvents

class CollectRoomStatusJob(private val fragment: LiveHostFragment) {
    suspend operator fun invoke() {
        // Suspends until eventsState completes or the calling coroutine is cancelled; each value
        // goes to IdCollector.
        MentionEvents.eventsState.collect(IdCollector(fragment))
    }
}
