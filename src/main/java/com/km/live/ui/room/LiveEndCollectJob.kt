/*
 * Collects the view model's live-end flow into LiveEndResultHandler, one result at a time.
 */
package com.km.live.ui.room

internal class LiveEndCollectJob(
    private val viewModel: RoomViewModel
) {
    suspend fun run() {
        viewModel.suspendFlows().liveEnd().collect(LiveEndResultHandler(viewModel))
    }
}
