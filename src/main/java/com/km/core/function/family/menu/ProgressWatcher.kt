/*
 * Writes pageIndex(currentPage) into menuState.selectedIndex each time it changes, until the
 * collecting coroutine is cancelled.
 */
package com.km.core.function.family.menu

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshotFlow

private class ProgressWatcher(
    private val currentPage: MutableIntState,
    private val menuState: MenuState
) {
    suspend fun watch() {
        snapshotFlow { pageIndex(currentPage) }
            .collect {
                menuState.selectedIndex = it
            }
    }
}
