package app.moment.ui2

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

internal class LoadMoreTrigger(private val index: Int, private val onLoadMore: () -> Unit, private val listSize: State<Int>) : suspend (CoroutineScope) -> Unit {

    /**
     * Re-run whenever the LaunchedEffect key changes. The effect does not suspend, so it finishes
     * immediately.
     */
    override suspend fun invoke(continuation: CoroutineScope) {
        // Requests the next page once the last item has been composed
        if (index == listSize.value - 1) {
            onLoadMore()
        }
    }
}
