package com.km.core.function.chat

import app.flow.h_2
import app.util.BoxedIntEventBus

internal class CountObserver(private val activity: ChatRoomActivity) {
    suspend fun observe() {
        // Collection suspends until the event bus flow completes or is cancelled.
        h_2.s(BoxedIntEventBus.flow)
            .collect(CountCollector(activity))
    }
}
