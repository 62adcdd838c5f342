package com.km.live.ui.room

import kotlinx.coroutines.flow.FlowCollector

class RoomCoverCollector(private val fragment: LiveHostFragment) : FlowCollector<String?> {
    override suspend fun emit(cover: String?) {
        // Skipped until the join result has an owner; a null cover or ap_url is passed as an empty
        // string.
        fragment.viewModel.joinRoomResult.value?.owner?.let { anchorInfo ->
            fragment.binding.baseRoomInclude.topView.updateCover(cover ?: "", anchorInfo.ap_url ?: "")
        }
    }
}
