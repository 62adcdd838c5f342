package com.km.live.ui.room

import app.flow.h_2
import room.panel.RoomPanel

internal suspend fun LiveHostFragment.collectMsgPanelVisibility() {
    val viewModel = getLiveViewModelOf()
    h_2.i(
        h_2.s(viewModel.messageCount()),
        h_2.s(viewModel.getDefaultPanelTypes())
    ) { msgCount, msgSource -> msgCount to msgSource }
        .collect {
            val visibility = getLiveViewModelOf().panelState().visibility()
            // The message list shows only with a positive message count, and the tool panel only
            // with a positive panel type value.
            visibility.put(RoomPanel.MsgList, it.first > 0)
            visibility.put(RoomPanel.ToolPanel, it.second > 0)
        }
}
