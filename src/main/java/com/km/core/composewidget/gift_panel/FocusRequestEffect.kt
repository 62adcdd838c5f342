/*
 * Suspend function object that asks the given FocusRequester for focus whenever the window's focus
 * flag is or becomes true.
 */
package com.km.core.composewidget.gift_panel

import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.WindowInfo
import kotlinx.coroutines.CoroutineScope

internal class FocusRequestEffect(
    private val focusState: WindowInfo,
    private val focusManager: FocusRequester
) : suspend (CoroutineScope) -> Unit {

    /**
     * snapshotFlow never completes, so invoke suspends until its calling coroutine is cancelled.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Request focus whenever the window becomes focused
        snapshotFlow { focusState.isWindowFocused }
            .collect { hasFocus ->
                if (hasFocus) {
                    focusManager.requestFocus()
                }
            }
    }
}
