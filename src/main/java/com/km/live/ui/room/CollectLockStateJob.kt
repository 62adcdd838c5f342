package com.km.live.ui.room

import app.flow.h_2

/**
 * 房间锁定状态变化时发送事件
 */
class CollectLockStateJob(private val fragment: LiveHostFragment) {
    suspend operator fun invoke() {
        // Only values that come out of h_2.m reach LockEventCollector and post an event.
        h_2.m(
            LockStateFlow(
                fragment.getLiveViewModelOf().roomInfo
            )
        ).collect(LockEventCollector)
    }
}
