package com.km.live.ui.room

import kotlinx.coroutines.flow.distinctUntilChanged

class CollectRoomInfoJob(private val fragment: LiveHostFragment) {
    suspend operator fun invoke() {
        // Each cover that passes distinctUntilChanged refreshes the top view's cover image.
        RoomInfoCoverFlow(
            fragment.viewModel.roomInfo
        ).distinctUntilChanged().collect(RoomCoverCollector(fragment))
    }
}
