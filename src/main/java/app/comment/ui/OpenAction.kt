/*
 * Shows the panel by setting the shared showPanel state to true.
 */
package app.comment.ui

import androidx.compose.runtime.MutableState

class OpenAction(
    private val showPanel: MutableState<Boolean>,
) {
    fun open() {
        showPanel.value = true
    }
}
