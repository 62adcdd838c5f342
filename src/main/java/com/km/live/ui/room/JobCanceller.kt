/*
 * Cancels the fragment's joinRoomJob on each CancelJobEvent; the event's content is not read, and
 * nothing happens when no job is set.
 */
package com.km.live.ui.room

import kotlinx.coroutines.flow.FlowCollector

class JobCanceller(private val fragment: LiveHostFragment) : FlowCollector<RoomViewModel.CancelJobEvent> {

    override suspend fun emit(value: RoomViewModel.CancelJobEvent) {
        cancelPendingJob(value)
    }

    private suspend fun cancelPendingJob(event: RoomViewModel.CancelJobEvent) {
        fragment.joinRoomJob?.cancel()
    }
}
