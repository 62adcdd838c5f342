/*
 * Resets flagState to false whenever the watched boolean becomes true, and stays in collect until
 * the calling coroutine is cancelled.
 */
package com.km.core.function.relationship.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow

suspend fun FlagResetEffect(state: State<Boolean>, flagState: MutableState<Boolean>) {
    // snapshotFlow emits the current value first, so a state that is already true clears the flag
    // at once.
    snapshotFlow { isFlagSet(state) }.collect {
        if (it) {
            flagState.value = false
        }
    }
}

private fun isFlagSet(state: State<Boolean>): Boolean {
    return state.value
}
