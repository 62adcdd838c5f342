package com.km.core.function.relationship.ui

import androidx.compose.runtime.MutableIntState
import a2.i3_2
import app.lorsatra.ScrollableTabState

suspend fun IndexCallbackEffect(
    indexState: MutableIntState,
    scrollableTabState: ScrollableTabState,
    onIndexChanged: (Int) -> Unit
) {
    i3_2.r { currentIndex(indexState) }.collect {
        // The index is read again rather than taken from the collected value. The tab scroll
        // happens before the callback, and both use that value.
        scrollableTabState.scrollToTab(RelationShipContent.readSelectedTabIndex(indexState))
        onIndexChanged(RelationShipContent.readSelectedTabIndex(indexState))
    }
}

private fun currentIndex(indexState: MutableIntState): Int {
    return RelationShipContent.readSelectedTabIndex(indexState)
}
