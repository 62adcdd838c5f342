package app.moment.ui

import app.flow.h_2
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow

// Scrolls the list back to the top each time the counter changes after its first value.
internal suspend fun counterEffect(
    panelState: PanelState, commentState: LazyListState
) {
    // Reads panelState.counter in the lambda; CounterCollector ignores the value and only reacts.
    h_2.n(snapshotFlow { panelState.counter }, 1)
        .a(CounterCollector(commentState))
}
