/*
 * Collects the view model's block-state flow, passing each value to BlockStateHandler.
 */
package com.km.live.ui.room

internal class BlockStateCollectJob(
    private val viewModel: RoomViewModel
) {
    suspend fun run() {
        viewModel.suspendFlows().blockState().collect(BlockStateHandler(viewModel))
    }
}
