package com.km.tim.ui.chat

import kotlinx.coroutines.flow.FlowCollector

class EnabledFlagListener(private val activity: TimIMChatActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Each emitted flag directly sets the card's online dot (isEditMode of the card state).
        activity.viewModel.getUserProfile().isEditMode = value
    }
}
