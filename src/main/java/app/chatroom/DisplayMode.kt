package app.chatroom

/**
 * 显示模式
 */
enum class DisplayMode {
    /** 迷你模式 */
    MINI,

    /** 普通模式 */
    NORMAL
}
