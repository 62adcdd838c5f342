package app.report

/**
 * Codes are explicit, so reordering entries keeps their values; new entries need an unused code.
 */
enum class EntrySource(val code: Int) {
    /**
     * 私聊送礼物入口
     */
    PRIVATE(1),

    /**
     * 直播间送礼物入口
     */
    LIVE(2),

    /**
     * 社区
     */
    CHAT(3),

    /**
     * 匹配成功弹窗
     */
    MATCH_SUCCESS_WINDOW(4),

    /**
     * 消息页-速配消息
     */
    MESSAGE_MATCH(5),

    /**
     * 速配分享消息
     */
    SHARE_MSG(6),

    /**
     * 速配首页
     */
    MAIN_MATCH_PAGE(7),

    /**
     * 闪约
     */
    FLASH_DATE(8),

    /**
     * 接口
     */
    ACCESS(9),

    /**
     * 访客
     */
    VISIT(10),

    /**
     * 附近地图
     */
    MAP_PAGE(11),

    /**
     * 主界面-> 同城Tab
     */
    MAIN_NEARBY_PAGE(12),

    /**
     * 主界面-> 发现 Tab
     */
    MAIN_DISCOVER_PAGE(13),
}
