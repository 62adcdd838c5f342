/*
 * Collects the notices from the view model's notice queue and hands each one to
 * NoticeEventCollector to report its exposure and forward it.
 */
package com.km.live.ui.room

/**
 * NoticeStateCollector —— collect NoticeQueue.notices 上报曝光。
 */
internal class NoticeStateCollector(
    private val viewModel: LiveRoomViewModel,
) {
    suspend operator fun invoke() {
        LiveRoomViewModel.noticeQueueOf(viewModel).notices.collect(NoticeEventCollector(viewModel))
    }
}
