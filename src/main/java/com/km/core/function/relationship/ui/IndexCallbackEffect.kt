/*
 * Follows indexState and, for each distinct index, scrolls the tab row to that tab and then
 * reports it through onIndexChanged, starting with the current index.
 */
package com.km.core.function.relationship.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshotFlow
import app.lorsatra.ScrollableTabState

suspend fun IndexCallbackEffect(
    indexState: MutableIntState,
    scrollableTabState: ScrollableTabState,
    onIndexChanged: (Int) -> Unit
) {
    snapshotFlow { currentIndex(indexState) }.collect {
        // Reads indexState again instead of using the emitted value, so an index set in the
        // meantime is the one used.
        scrollableTabState.scrollToTab(indexState.intValue)
        onIndexChanged(indexState.intValue)
    }
}

private fun currentIndex(indexState: MutableIntState): Int {
    return indexState.intValue
}
