/*
 * Calls onLast only when index is the last position for the current list size, for example index 4
 * with size 5.
 */
package app.live.ui

import androidx.compose.runtime.State

internal class LastItemCallback(
    private val index: Int,
    private val onLast: () -> Unit,
    private val listSizeState: State<Int>
) {
    operator fun invoke() {
        val size = PhotoGridContent.lazyListSize(listSizeState)
        if (index == size - 1) {
            onLast()
        }
    }
}
