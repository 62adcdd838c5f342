package com.km.tim.ui.chat

import kotlinx.coroutines.flow.FlowCollector

class EnabledFlagListener(private val activity: TimIMChatActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Each emitted flag directly sets edit mode on the panel state.
        TimIMChatActivity.getViewModelOf(activity).panelState().setEditMode(value)
    }
}
