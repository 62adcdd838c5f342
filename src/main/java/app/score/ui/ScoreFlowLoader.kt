package app.score.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

internal class ScoreFlowLoader(
    private val state: ScoreListState,
    private val commentState: LazyListState
) {
    // Scrolls the list back to the top whenever the value changes after its first emission.
    suspend operator fun CoroutineScope.invoke() {
        // drop(1) skips the value snapshotFlow emits on first collection, so only later changes
        // scroll.
        val listFlow = snapshotFlow { state.totalScore }.drop(1)
        listFlow.collect {
            // Each change gets its own coroutine, so collection keeps going while a scroll is
            // still running.
            launch {
                commentState.scrollToItem(0)
            }
        }
    }
}
