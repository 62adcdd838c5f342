/*
 * Writes each received fan flag into the view model's focus button state.
 */
package com.km.live.ui.room

import app.welvilio.ui.FocusButtonState
import kotlinx.coroutines.flow.FlowCollector

/**
 * FanStateCollector —— 把粉丝状态写入关注按钮状态。
 */
internal class FanStateCollector(
    private val viewModel: LiveRoomViewModel,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        updateFan(value)
    }

    private suspend fun updateFan(flag: Boolean) {
        viewModel.updateFansState { withFanFlag(flag, it) }
    }

    /**
     * copy sets focus to the flag and keeps every other field of the current state unchanged.
     */
    private fun withFanFlag(flag: Boolean, state: FocusButtonState): FocusButtonState {
        return state.copy(focus = flag)
    }
}
