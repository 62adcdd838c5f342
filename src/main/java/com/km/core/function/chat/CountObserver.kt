/*
 * Collects non-null bus values into CountCollector, so the null the collector posts after handling
 * is never handled again.
 */
package com.km.core.function.chat

import kotlinx.coroutines.flow.filterNotNull
import app.util.BoxedIntEventBus

internal class CountObserver(private val activity: ChatRoomActivity) {
    suspend fun observe() {
        BoxedIntEventBus.flow.filterNotNull()
            .collect(CountCollector(activity))
    }
}
