package app.comment

import androidx.compose.runtime.State

/**
 * Effect body that calls onLoadMore when index is the last position counted by pageCount.
 */
class LoadMoreCoroutine(
    private val index: Int,
    private val onLoadMore: () -> Unit,
    private val pageCount: State<Int>,
) {
    suspend fun run() {
        // Fires only for the last position, e.g. pageCount 5 triggers at index 4; with pageCount 0
        // the target is -1 and nothing fires.
        if (index == pageCount.value - 1) {
            onLoadMore()
        }
    }
}
