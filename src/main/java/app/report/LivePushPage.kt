package app.report

/**
 * 开播推送的入口页面，以 "livePushPage" 上报。
 */
enum class LivePushPage(val value: Int) {
    /** 开播页 */
    START_ROOM(1),

    /** 房间内 */
    IN_ROOM(2),

    /** 座驾消息 */
    CAR(3),
}
