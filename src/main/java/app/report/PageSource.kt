package app.report

/**
 * 进入用户主页的来源页面，以 "enterHomeSource" 上报。
 */
enum class PageSource(val value: Int) {
    /** 其他 */
    OTHER(0),

    /** 交友 */
    MAKE_FRIEND(1),

    /** 发现 */
    DISCOVER(2),

    /** 首页附近 */
    MAIN_NEARBY_PAGE(3),

    /** 首页速配 */
    MAIN_MATCH_PAGE(4),

    /** 分享消息 */
    SHARE(5),

    /** 消息-点赞 */
    NEWS_LIKE(6),

    /** 消息-评论 */
    NEWS_COMMENT(7),

    /** 消息-私信 */
    NEWS_MESSAGE(8),
}
