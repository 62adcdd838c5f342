package com.km.core.function.room_common.room_side_tool_panel

/**
 * 房间侧边工具栏的工具项；点击后由房间页按类型处理。
 */
enum class ToolType {
    WishGift,
    SettingNotice,
    LockRoom,
    ChangeBackground,
    Push,
    Info,
    Mall,
    ItemPackage,
    Task,
    Rainbow2Cash,
    Decal,
    Beauty,
    Sharpness,
    SwitchCamera,
    Mirror,
    BlackOrBlock,
    ClearRainbow,
    TextMode,
    ManageManager,
    C2C,
    RedPackage,
    Relation,
    MiniWindow,
    CleanScreen,
    Share,
    Report,
}
