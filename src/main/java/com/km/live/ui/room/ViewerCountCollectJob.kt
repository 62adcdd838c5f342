/*
 * Collects the view model's viewer-count flow into ViewerCountHandler.
 */
package com.km.live.ui.room

internal class ViewerCountCollectJob(
    private val viewModel: RoomViewModel
) {
    suspend fun run() {
        viewModel.suspendFlows().viewerCount().collect(ViewerCountHandler(viewModel))
    }
}
