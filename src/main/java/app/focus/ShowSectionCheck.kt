/*
 * Boolean callable that is true when visibleState holds true or countState holds any non-zero
 * value, negatives included.
 */
package app.focus

import androidx.compose.runtime.State

/** 判断可见标记或计数不为 0 */
internal class ShowSectionCheck(
    private val visibleState: State<Boolean>,
    private val countState: State<Int>,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return visibleState.value || countState.value != 0
    }
}
