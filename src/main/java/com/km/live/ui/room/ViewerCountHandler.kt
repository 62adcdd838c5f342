/*
 * Passes each viewer count from the flow unchanged to the view model's updateViewerCount.
 */
package com.km.live.ui.room

import kotlinx.coroutines.flow.FlowCollector

internal class ViewerCountHandler(
    private val viewModel: RoomViewModel
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        handleViewerCount(value)
    }

    private suspend fun handleViewerCount(count: Int) {
        viewModel.updateViewerCount(count)
    }
}
