package app.moment.ui

import a2.i3_2
import a2.s1_2

private fun isInputEmpty(inputString: s1_2<String>): Boolean {
    return MomentComposables.readStateStringPublic(inputString).isEmpty()
}

// Collapses the panel each time the input text becomes empty.
internal suspend fun collapseWhenInputEmpty(
    inputString: s1_2<String>, panelState: PanelState
) {
    // Only true results reach ExpandedCollector, which then sets panelState.expanded to false.
    i3_2.r { isInputEmpty(inputString) }
        .a(ExpandedCollector(panelState))
}
