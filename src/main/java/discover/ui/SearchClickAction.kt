package discover.ui

/**
 * 搜索按钮点击处理
 *
 * @param onClick 点击回调
 */
internal class SearchClickAction(
    private val onClick: () -> Unit
) {

    /**
     * 触发点击回调
     */
    fun invokeClick() {
        // Forwards every tap directly, with no debounce or throttling applied.
        onClick()
    }
}
