package app.chatroom

/** 闭包: 无参 lambda 包装。 */
class ClickDelegate(
    private val action: () -> Unit
) : () -> Unit {

    /**
     * Runs the captured action as-is, with no added state or checks.
     */
    override fun invoke() {
        action()
    }
}
