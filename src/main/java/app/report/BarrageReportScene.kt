package app.report

/**
 * 点击弹幕时上报的弹幕场景（"barrageScene"）。
 */
enum class BarrageReportScene(val value: Int) {
    /** 普通弹幕：房间/全站弹幕、活动弹幕 */
    NORMAL_BARRAGE(1),

    /** 送礼弹幕 */
    GIFT_BARRAGE(2),
}
