package app.chat.input

/**
 * Saved state holds a list of these, which builds the ToolConfig.
 */
enum class ToolCategory {
    Emoji, //表情
    Pic //图片
}
