package com.km.core.function.room_common.room_side_tool_panel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 把房间里收到的未读数送到侧边工具栏；面板打开时读取最新值，之后跟随更新。
 * null 表示还没有收到过。
 */
object ToolPanelBus {
    private val unreadCount = MutableStateFlow<Int?>(null)

    val unreadCountFlow: StateFlow<Int?> = unreadCount.asStateFlow()

    fun emitUnreadCount(count: Int) {
        unreadCount.value = count
    }
}
