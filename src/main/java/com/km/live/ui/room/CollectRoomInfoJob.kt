package com.km.live.ui.room

import app.flow.h_2

class CollectRoomInfoJob(private val fragment: LiveHostFragment) {
    suspend operator fun invoke() {
        // Each cover that passes h_2.m refreshes the top view's cover image.
        h_2.m(
            RoomInfoCoverFlow(
                fragment.getLiveViewModelOf().roomInfo
            )
        ).collect(RoomCoverCollector(fragment))
    }
}
