package app.report

/**
 * VIP 特权类型：打开 VIP 中心时作为 VIP_FROM_KEY 传入，VipViewModel 以 "vipSource" 上报，
 * 并随 "/vip/center" 带给会员中心。0 表示没有对应的特权。
 */
enum class PrivilegeType(val value: Int) {
    /** 动态置顶 */
    TOP(1),

    /** 匹配回看 */
    REDRAW_LIMIT(2),

    /** 消息引用 */
    MSG_QUOTE(3),

    /** 删除评分 */
    DELETE_SCORE(4),

    /** 关闭评分 */
    CLOSE_SCORE(5),

    /** 访客记录 */
    VISITOR(6),

    /** 相册 */
    ALBUM(7),

    /** 隐身搜索 */
    HIDE_SEARCH(8),

    /** 私聊防骚扰 */
    CHAT_HARASSMENT(9),

    /** 隐藏 IP */
    HIDE_IP(10),

    /** 隐藏距离 */
    HIDE_DISTANCE(11),

    /** 隐藏活跃时间 */
    HIDE_ACTIVE_TIME(12),

    /** 黑名单 */
    BLACKLIST(13),

    /** 用户主页眨眼 */
    WINK_USER_INFO(14),

    /** 回眨 */
    WINK_BACK(15),

    /** 私聊闪照 */
    PHOTO(16),

    /** VIP 礼物 */
    VIP_GIFT(17),

    /** 聊天气泡 */
    BUBBLE(18),

    /** 社区聊天气泡 */
    CHAT_ROOM_BUBBLE(19),

    /** 贴纸 */
    STICKER(20),

    /** 消息快照 */
    MSG_SNAPSHOT(21),

    /** 挂件 */
    PENDANT(22),

    /** 首页查看更多用户 */
    HOME_USER_INFO(23),

    /** 首页底部 VIP 横幅 */
    HOME_VIP_BOTTOM_BANNER(24),

    /** 首页 VIP 横幅 */
    HOME_VIP_BANNER(25),

    /** 匹配次数用完 */
    MATCH_LIMIT(26),
}
