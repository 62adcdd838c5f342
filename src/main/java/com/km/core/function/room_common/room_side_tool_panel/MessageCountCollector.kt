/*
 * Forwards each unread message count that a flow emits into the panel view model's message item.
 */
package com.km.core.function.room_common.room_side_tool_panel

import kotlinx.coroutines.flow.FlowCollector

internal class MessageCountCollector(
    private val model: RoomSideToolPanelViewModel
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        model.updateMessageCount(count = value)
    }
}
