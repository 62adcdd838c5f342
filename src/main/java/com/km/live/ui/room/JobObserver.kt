/*
 * Collects the room event flow through MappingFlow, so only CancelJobEvent values reach
 * JobCanceller.
 */
package com.km.live.ui.room

class JobObserver(private val fragment: LiveHostFragment) {

    suspend operator fun invoke() {
        val flow = fragment.getLiveViewModel().getRoomEventFlow()
        MappingFlow(flow).collect(JobCanceller(fragment))
    }
}
