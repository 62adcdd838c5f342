package app.report

/**
 * 送礼弹窗行为
 *
 */
enum class ExposureAction(val code: Int) {
    /**
     * 打开/曝光弹窗
     */
    SHOW(1),

    /**
     * 点击入口
     */
    CLICK(2),
}
