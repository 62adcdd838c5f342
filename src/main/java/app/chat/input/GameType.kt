/*
 * Interaction game tools, each with an integer code that is sent in interaction events.
 */
package app.chat.input

enum class GameType(val code: Int) {
    /**
     * 骰子
     */
    DICE(0),

    /**
     * 石头剪刀布
     */
    ROCK_PAPER_SCISSORS(1),

    /**
     * 打火机
     */
    LIGHT(2)
}
