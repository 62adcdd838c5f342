/*
 * Lists the tool kinds; the grid maps each constant to one icon and one label.
 */
package app.live5

enum class ToolType {
    WishGift,
    LockRoom,
    SettingNotice,
    TextMode,
    ManageManager,
    BlackOrBlock,
    Mirror,
    Sharpness,
    ItemPackage,
    MALL,
    ChangeBackground,
    MiniWindow,
    CleanScreen,
    Report,
    ClearRainbow,
    SWITCH_CAMERA,
    DECAL
}
