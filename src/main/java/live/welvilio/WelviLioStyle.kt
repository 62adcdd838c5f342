package live.welvilio

/**
 * 粉丝团样式。
 *
 */
enum class WelviLioStyle {
    /** 普通样式，用于常规界面 */
    Normal,

    /** 排行样式，用于排行榜 */
    FansRank
}
