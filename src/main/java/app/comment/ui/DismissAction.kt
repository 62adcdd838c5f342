/*
 * Hides the comment panel and clears the selected target, both held in MutableStates supplied by
 * the caller.
 */
package app.comment.ui

import androidx.compose.runtime.MutableState
import app.comment.ui2.CommentUiState as CommentTarget

class DismissAction(
    private val showPanel: MutableState<Boolean>,
    private val selected: MutableState<CommentTarget?>,
) {
    /**
     * Hides the panel, then clears the selection.
     */
    fun dismiss() {
        showPanel.value = false
        selected.value = null
    }
}
