/*
 * Holds whether a red dot shows and the count displayed.
 */
package app.ui

data class MessageViewState(
    val isShowRedDot: Boolean = false,
    val showNum: Int = 0
)
