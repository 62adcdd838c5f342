/*
 * Shows the message list only while the message count is positive and the tool panel only while
 * the default panel value is positive.
 */
package com.km.live.ui.room

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import room.panel.RoomPanel

internal suspend fun LiveHostFragment.collectMsgPanelVisibility() {
    val viewModel = getLiveViewModelOf()
    // Emits nothing until both non-null flows have produced a value.
    combine(
        viewModel.messageCount().filterNotNull(),
        viewModel.getDefaultPanelTypes().filterNotNull()
    ) { msgCount, msgSource -> msgCount to msgSource }
        .collect {
            val visibility = getLiveViewModelOf().panelState().visibility()
            visibility.put(RoomPanel.MsgList, it.first > 0)
            visibility.put(RoomPanel.ToolPanel, it.second > 0)
        }
}
