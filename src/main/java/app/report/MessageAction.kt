package app.report

/**
 * 良性评估-消息页
 *
 */
enum class MessageAction(private val code: Int) {
    /**
     * 打开聊天
     */
    MESSAGE_OPEN(1),

    /**
     * 截断提醒
     */
    MESSAGE_MORE(2),
}
