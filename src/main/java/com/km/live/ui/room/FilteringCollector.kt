/*
 * Forwards only RoomViewModel.CancelJobEvent values to the downstream collector; every other
 * value, null included, is dropped.
 */
package com.km.live.ui.room

import kotlinx.coroutines.flow.FlowCollector

class FilteringCollector(private val downstream: FlowCollector<RoomViewModel.CancelJobEvent>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is RoomViewModel.CancelJobEvent) {
            downstream.emit(value)
        }
    }
}
