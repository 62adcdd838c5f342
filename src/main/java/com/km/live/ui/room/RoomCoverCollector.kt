package com.km.live.ui.room

import kotlinx.coroutines.flow.FlowCollector

class RoomCoverCollector(private val fragment: LiveHostFragment) : FlowCollector<String?> {
    override suspend fun emit(cover: String?) {
        // Skipped until joinRoomData has an owner; a null cover or ap_url is passed as an empty
        // string.
        fragment.getLiveViewModelOf().joinRoomData.value?.owner?.let { anchorInfo ->
            fragment.getBindingOf().layoutRoom.topView.updateCover(cover ?: "", anchorInfo.ap_url ?: "")
        }
    }
}
