package app.report

/**
 * 送礼弹窗入口
 *
 */
enum class GiftEntryType(val code: Int) {
    /**
     * 右侧工具栏
     */
    SLIDING_TOOL(1),

    /**
     * 更多
     */
    MORE_GIFT(2),

    /**
     * 收益入口
     */
    TASK_VIEW(3),
}
