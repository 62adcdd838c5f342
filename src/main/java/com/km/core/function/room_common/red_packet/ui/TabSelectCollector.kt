/*
 * Turns each tab index collected from a flow into a scroll of the tab state, followed by an
 * onSelect call with SEND for 0 or RECEIVE otherwise.
 */
package com.km.core.function.room_common.red_packet.ui

import com.km.core.function.room_common.red_packet.viewmodel.RedPacketRecordViewModel.RecordType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.lorsatra.ScrollableTabState

/**
 * Tab选择收集器
 */
class TabSelectCollector(
    private val scope: CoroutineScope,
    private val tabState: ScrollableTabState,
    private val onSelect: (RecordType) -> Unit
) : FlowCollector<Int> {

    override suspend fun emit(tabIndex: Int) {
        // Launching returns at once, so collection never waits for the scroll to finish.
        scope.launch {
            tabState.animateScrollToPage(tabIndex)
            val type = if (tabIndex == 0) RecordType.SEND else RecordType.RECEIVE
            onSelect(type)
        }
    }
}
