package com.km.live.ui.room

import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * 房间锁定状态变化时发送事件
 */
class CollectLockStateJob(private val fragment: LiveHostFragment) {
    suspend operator fun invoke() {
        // Only values that come out of distinctUntilChanged reach LockEventCollector and post an event.
        LockStateFlow(
            fragment.getLiveViewModelOf().roomInfo
        ).distinctUntilChanged().collect(LockEventCollector)
    }
}
