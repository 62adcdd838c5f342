package app.report

/**
 * 礼物弹窗
 *
 */
enum class GiftPanelAction(val code: Int) {
    /**
     * 发送礼物
     */
    GIFT(1),

    /**
     * 关闭礼物弹窗
     */
    CLOSE(2),
}
