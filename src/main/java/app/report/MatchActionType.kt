package app.report

/**
 * What the user did on a match card, reported as "matchActionType" of the "user_match_action"
 * event. No numeric codes for these actions are known, so the report carries the constant's name.
 */
enum class MatchActionType {
    /** 左滑 (pass) */
    SWIPE_LEFT,
    /** 右滑 (like) */
    SWIPE_RIGHT,
    /** 回看 (bring back the last passed card) */
    BACK,
    /** 查看主页 */
    CHECK_USER_PAGE,
    /** 心动 */
    WINK;
}
