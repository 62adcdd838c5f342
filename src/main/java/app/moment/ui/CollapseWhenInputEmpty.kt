package app.moment.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow

private fun isInputEmpty(inputString: MutableState<String>): Boolean {
    return inputString.value.isEmpty()
}

// Collapses the panel each time the input text becomes empty.
internal suspend fun collapseWhenInputEmpty(
    inputString: MutableState<String>, panelState: PanelState
) {
    // Only true results reach ExpandedCollector, which then sets panelState.expanded to false.
    snapshotFlow { isInputEmpty(inputString) }
        .collect(ExpandedCollector(panelState))
}
