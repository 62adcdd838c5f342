package app.moment.ui

import a2.i3_2
import androidx.compose.runtime.MutableState

private fun isInputEmpty(inputString: MutableState<String>): Boolean {
    return MomentComposables.readStateStringPublic(inputString).isEmpty()
}

// Collapses the panel each time the input text becomes empty.
internal suspend fun collapseWhenInputEmpty(
    inputString: MutableState<String>, panelState: PanelState
) {
    // Only true results reach ExpandedCollector, which then sets panelState.expanded to false.
    i3_2.r { isInputEmpty(inputString) }
        .a(ExpandedCollector(panelState))
}
