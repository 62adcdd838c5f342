/*
 * Watches the notice sender's current notice through a snapshot flow, maps it to a has-notice flag
 * and feeds that flag to FlagCollector.
 */
package com.km.live.ui.room

import androidx.compose.runtime.snapshotFlow
import app.barrage2.NoticeInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * FlagObserverCoroutine —— notice flow 转 flag 的 suspend 观察逻辑。
 */
internal class FlagObserverCoroutine(
    private val viewModel: LiveRoomViewModel,
) {
    suspend operator fun invoke() {
        val stateFlow: Flow<NoticeInfo?> = snapshotFlow { selectStateFlow(viewModel) }
        // distinctUntilChanged drops repeated flags, so the queue is paused or resumed only when
        // the flag flips; for example, notices null, A, B give false, true rather than false,
        // true, true.
        val nullFiltered = NullFilterFlow(stateFlow).distinctUntilChanged()
        nullFiltered.collect(FlagCollector(viewModel))
    }

    private fun selectStateFlow(viewModel: LiveRoomViewModel) = viewModel.noticeSender.noticeFlow()
}
