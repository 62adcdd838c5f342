package com.km.live.ui.room

import app.focus2.FocusManager
import kotlinx.coroutines.flow.FlowCollector

class FollowStateCollector(private val fragment: LiveHostFragment) : FlowCollector<FocusManager.FocusChangeEvent> {

    override suspend fun emit(event: FocusManager.FocusChangeEvent) {
        handleFollowState(event)
    }

    private suspend fun handleFollowState(event: FocusManager.FocusChangeEvent) {
        // Follow changes for any user other than the anchor are ignored.
        if (event.uid != fragment.viewModel.getOwnerUid()) return

        // Only a follow gain with this exact tag (the user card) tells the room with a follow
        // message; the room's own follow button does that itself (event 3111).
        if (event.isFocus && event.tag == "来自用户卡片的关注") {
            fragment.viewModel.refreshFollow()
        }
        fragment.viewModel.setFollowed(event.isFocus)
    }
}
