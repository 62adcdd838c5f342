package com.km.core.function.room_common.room_side_tool_panel

/**
 * 面板布局：网格（每行最多 4 个）或横向滑动。
 */
enum class PanelType {
    GridType,
    SlideType,
}

/**
 * 侧边工具栏中带标题的一组工具；ViewModel 按标题查找面板。
 */
class ToolPanel(
    val panelType: PanelType,
    val title: String,
    val items: List<ToolItem>,
)

/**
 * 侧边工具栏的界面状态：打开参数和自上而下的面板。
 */
class ToolPanelUiState(
    val params: RoomSideToolPanelParams,
    val toolPanelList: List<ToolPanel>,
)
