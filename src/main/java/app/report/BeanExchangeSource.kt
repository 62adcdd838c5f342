package app.report

/**
 * 进入彩虹豆兑换页的入口，以 "enterBeanExchange" 上报。
 */
enum class BeanExchangeSource(val value: Int) {
    /** 直播页「更多」菜单 */
    MORE(1),

    /** 直播间 */
    LIVE(2),

    /** 聊天室 */
    CHAT(3),
}
