/*
 * Forwards each count emitted by the collector to the view model's applyCount.
 */
package com.km.live.ui.room

import kotlinx.coroutines.flow.FlowCollector

class RoomCountSink(private val state: RoomViewModel) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        state.applyCount(value)
    }
}
