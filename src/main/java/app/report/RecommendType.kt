package app.report

/**
 * The notice button tapped on the message tab, reported as "noticeBtnType" with the event
 * "click_notice_btn" (interaction notices and the wink list). The server's codes are not in the tree:
 * the two numbers here are assumed.
 */
enum class RecommendType(val value: Int) {
    /** Interaction notices on moments (mentions, comments, likes). */
    DYNAMIC(1),

    /** The winks received. */
    WINK(2),
}
