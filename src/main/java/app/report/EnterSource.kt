package app.report

/**
 * 进入直播间/用户卡片的来源，以 "enterRoomSource" 上报。
 * Codes are explicit, so reordering entries keeps their values; new entries need an unused code.
 */
enum class EnterSource(val value: Int) {
    /** 直播列表 */
    LIVE_LIST(1),

    /** 开播提醒 */
    LIVING_NOTICE(2),

    /** 深度链接 */
    DEEP_LINK(3),

    /** 附近页悬浮窗 */
    AROUND_PAGE_FLOATING_VIEW(4),

    /** 开播提示 */
    OPEN_ROOM_TIPS(5),

    /** 搜索推荐 */
    SEARCH_RECOMMEND(6),

    /** 用户主页 */
    USER_PAGE(7),

    /** 消息列表 */
    MESSAGE(8),

    /** 观众结束页推荐 */
    AUDIENCE_END_RECOMMEND(9),

    /** 排行榜 */
    RANK(10),

    /** 红包 */
    RED_PACKET(11),

    /** 直播间右侧更多推荐 */
    ROOM_RIGHT_MORE_RECOMMEND(12),
}
