package app.moment.ui

import kotlinx.coroutines.flow.drop
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow

// Scrolls the list back to the top each time the counter changes after its first value.
internal suspend fun counterEffect(
    panelState: PanelState, commentState: LazyListState
) {
    // Reads panelState.counter in the lambda; CounterCollector ignores the value and only reacts.
    snapshotFlow { panelState.counter }.drop(1)
        .collect(CounterCollector(commentState))
}
