package app.report

/**
 * 横幅位置：作为 banner_type 拼进横幅链接，并以 "bannerType" 上报。0 表示未知位置。
 */
enum class PositionType(val value: Int) {
    /** 未知位置 */
    UNKNOWN(0),

    /** 启动广告 */
    START_AD(1),

    /** 交友页弹窗广告 */
    MAKE_FRIENDS_AD(2),

    /** 直播页弹窗 */
    LIVE_PAGE_DIALOG(3),

    /** 直播间弹窗 */
    LIVE_ROOM_DIALOG(4),

    /** 社区弹窗 */
    CHAT_ROOM_DIALOG(5),

    /** 附近页金刚位 */
    AROUND_PAGE_KING_KONG(6),

    /** 活动列表 */
    ACTIVITY_LIST(7),

    /** 家族菜单 */
    FAMILY(8),

    /** 家族首页 */
    FAMILY_HOME(9),

    /** 动态列表中的横幅 */
    MAIN_MOMENT(10),

    /** 发现页金刚位 */
    DISCOVER_PAGE_KING_KONG(11),

    /** 直播页（热门）横幅 */
    MAIN_LIVE(12),

    /** 聊天室列表横幅 */
    CHAT_ROOM_LIST(13),

    /** 直播页金刚位 */
    LIVE_PAGE_KING_KONG(14),
}
