/*
 * Input message modes; the integer code is the value saved state stores as the send mode.
 */
package app.chat.input

enum class MessageMode(val code: Int) {
    /**
     * 公屏消息
     */
    SEND_MSG(0),

    /**
     * 金币弹幕
     */
    BARRAGE(1),

    /**
     * 互动弹幕
     */
    INTERACTION(2)
}
