package app.report

/**
 * 破冰互动的类型，以 "breakIceType" 上报。
 */
enum class GameType(val value: Int) {
    /** 骰子 */
    DICE(1),

    /** 石头剪刀布 */
    GUESSING(2),

    /** 打火机 */
    LIGHT(3),
}
