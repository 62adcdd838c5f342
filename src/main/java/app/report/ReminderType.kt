/*
 * Enumerates the pop-up and reminder contexts, each carrying a public integer code. The codes are
 * not in declaration order and skip some values, such as 19 and 30 to 33. LIVE is declared first
 * with code 3, while LIVE_GIFT, with code 1, comes third. BUY_CHAT_VOICE_MSG_PERMIS, with code 49,
 * sits before codes 41 to 44. Ordinal and code therefore differ: LIVE.ordinal is 0 but LIVE.code
 * is 3. Anything that sorts, indexes or looks up entries must use code rather than ordinal. A new
 * entry needs an unused code picked by hand, since nothing here checks for duplicates.
 */
package app.report

/**
 * 弹窗类型
 *
 */
enum class ReminderType(val code: Int) {
    /**
     * 直播间关闭
     */
    LIVE(3),

    /**
     * 用户卡片关闭
     */
    USER_PAGE(2),

    /**
     * 直播间送礼物
     */
    LIVE_GIFT(1),

    /**
     * 直播间送礼物余额不足弹窗
     */
    LIVE_GIFT_OUT_OF_BALANCE(4),

    /**
     * 直播间送气泡余额不足弹窗
     */
    LIVE_KISS_OUT_OF_BALANCE(5),

    /**
     * 社区
     */
    CHAT(6),

    /**
     * 私聊送礼物
     */
    CHAT_GIFT(7),

    /**
     * 私聊送礼物弹窗
     */
    CHAT_GIFT_OUT_OF_BALANCE(8),

    /**
     * 用户卡片加入粉丝团余额不足
     */
    JOIN_FANS_GROUP_OUT_OF_BALANCE(9),

    /**
     * 道具商城余额不足
     */
    DRESS_UP_MALL_OUT_OF_BALANCE(10),

    /**
     * 道具商城页面
     */
    DRESS_UP_MALL(11),

    /**
     * 直播间发弹弹消息
     */
    LIVE_BARRAGES_MSG(12),

    /**
     * 社交送礼余额页面
     */
    PRIVATE_CHAT_GIFT_OUT_OF_BALANCE(13),

    /**
     * 社交送礼
     */
    PRIVATE_CHAT_GIFT(14),

    /**
     * 全屏充值打开首次充值弹窗
     */
    LIVE_CHARGE_PACK_FIRST(15),

    /**
     * 全屏充值打开次数：当日
     */
    LIVE_CHARGE_PACK_TODAY(16),

    /**
     * 全屏充值打开次数：当周
     */
    LIVE_CHARGE_PACK_WEEK(17),

    /**
     * 全屏充值打开次数：当月
     */
    LIVE_CHARGE_PACK_MONTH(18),

    /**
     * 私聊打开首次充值弹窗
     */
    CHAT_CHARGE_PACK_FIRST(20),

    /**
     * 私聊打开首次充值次数：当日
     */
    CHAT_CHARGE_PACK_TODAY(21),

    /**
     * 私聊打开首次充值次数：当周
     */
    CHAT_CHARGE_PACK_WEEK(22),

    /**
     * 私聊打开首次充值次数：当月
     */
    CHAT_CHARGE_PACK_MONTH(23),

    /**
     * 发送的私聊消息是弹弹消息
     */
    CHAT_BARRAGE_MSG(24),

    /**
     * 直播间加粉丝团余额不足
     */
    LIVE_JOIN_FANS_GROUP_OUT_OF_BALANCE(25),

    /**
     * 私聊加粉丝团余额不足
     */
    CHAT_JOIN_FANS_GROUP_OUT_OF_BALANCE(26),

    /**
     * Code 27 sits between CHAT_JOIN_FANS_GROUP_OUT_OF_BALANCE at 26 and LIVE_BACK_GIFT at 28, and
     * unlike its neighbours it has no description of its own.
     */
    FLASH_DATE(27),

    /**
     * 直播间回赠
     */
    LIVE_BACK_GIFT(28),

    /**
     * 私聊回赠
     */
    CHAT_BACK_GIFT(29),

    /**
     * 附近地图-匹配中
     */
    MAP_MAKE_FRIEND_OPEN_BAR(34),

    /**
     * 附近地图-换一换
     */
    MAP_MAKE_FRIEND_CHANGE_LOC(35),

    /**
     * 附近地图-隐藏
     */
    MAP_MAKE_FRIEND_HIDE_AVATAR(36),

    /**
     * 上新路过提醒
     */
    MAP_MAKE_FRIEND_PASS_BY(37),

    /**
     * 附近好友提醒
     */
    MAP_MAKE_FRIEND_AROUND_FRIEND(38),

    /**
     * 附近地图-寻找地图上的人
     */
    MAP_MAKE_FRIEND_FIND_PEOPLE_ON_MAP(39),

    /**
     * 附近地图-模糊用户点击
     */
    MAP_MAKE_FRIEND_BLUR_USER(40),

    /**
     * 私聊-购买语音输入权限
     */
    BUY_CHAT_VOICE_MSG_PERMIS(49),

    /**
     * 私聊-购买闪照权限
     */
    BUY_CHAT_FLASH_PHOTO_PERMIS(41),

    /**
     * 私聊-购买闪视频权限
     */
    BUY_CHAT_FLASH_VIDEO_PERMIS(42),

    /**
     * 私聊-购买地图/位置权限
     */
    BUY_CHAT_LOCATION_PERMIS(43),

    /**
     * 私聊-购买交换权限
     */
    BUY_CHAT_EXCHANGE_PERMIS(44),

    /**
     * 私聊-撤回次数
     */
    BUY_CHAT_REVOKE_PERMIS(50),

    /**
     * 热门GameList列表
     */
    HOT_GAME(51)
}
