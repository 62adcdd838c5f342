/*
 * Pauses the view model's notice queue when it receives true and resumes it when it receives
 * false.
 */
package com.km.live.ui.room

import kotlinx.coroutines.flow.FlowCollector

/**
 * FlagCollector —— 根据是否有通知暂停或恢复通知队列的 FlowCollector。
 */
internal class FlagCollector(
    private val viewModel: LiveRoomViewModel,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        applyFlag(value)
    }

    private suspend fun applyFlag(flag: Boolean) {
        // The queue is looked up again on each emission rather than held in a field.
        if (flag) LiveRoomViewModel.noticeQueueOf(viewModel).pause()
        else LiveRoomViewModel.noticeQueueOf(viewModel).resume()
    }
}
