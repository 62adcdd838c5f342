package com.km.live.ui.room

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the RoomViewModel.CancelJobEvent items of the upstream flow
class MappingFlow(private val upstream: Flow<Any?>) : Flow<RoomViewModel.CancelJobEvent> {
    /**
     * Each collect starts a fresh upstream collection; filtered items are never buffered.
     */
    override suspend fun collect(collector: FlowCollector<RoomViewModel.CancelJobEvent>) {
        upstream.collect(FilteringCollector(collector))
    }
}
