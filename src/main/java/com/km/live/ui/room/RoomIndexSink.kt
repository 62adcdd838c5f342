/*
 * Forwards each index emitted by the collector to the view model's applyIndex.
 */
package com.km.live.ui.room

import kotlinx.coroutines.flow.FlowCollector

class RoomIndexSink(private val state: RoomViewModel) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        state.applyIndex(value)
    }
}
