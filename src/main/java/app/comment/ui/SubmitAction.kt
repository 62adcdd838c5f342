/*
 * Passes the input text and the optional reply target to submit, then hides the panel and clears
 * the selection. If submit throws, neither state is reset.
 */
package app.comment.ui

import androidx.compose.runtime.MutableState
import app.comment.ui2.CommentUiState as CommentTarget

class SubmitAction(
    private val submit: (String, CommentTarget?) -> Unit,
    private val showPanel: MutableState<Boolean>,
    private val selected: MutableState<CommentTarget?>,
) {
    fun submit(input: String, comment: CommentTarget?) {
        submit.invoke(input, comment)
        showPanel.value = false
        selected.value = null
    }
}
