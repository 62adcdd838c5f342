package com.km.core.function.family.menu

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import toolbar.PullToRefreshStateHolder
import app.navigation.dpToPx

private class ScrollThresholdWatcher(
    private val pullState: PullToRefreshStateHolder,
    private val isScrolled: MutableState<Boolean>
) {
    /**
     * Suspends until cancelled. Each layout change re-reads how far the toolbar has collapsed, in px,
     * and sets isScrolled to whether it exceeds dpToPx(100f).
     */
    suspend fun watch() {
        snapshotFlow { scrollRange(pullState) }
            .collect { range ->
                setToggleState(isScrolled, range > dpToPx(100f))
            }
    }

    private fun scrollRange(state: PullToRefreshStateHolder): Int {
        val info = state.toolbarState
        return info.maxHeight - info.height
    }
}
