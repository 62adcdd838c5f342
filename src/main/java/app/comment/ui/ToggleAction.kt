/*
 * Passes the inverse of editor.isLiked to onToggle and leaves any state change to that callback.
 */
package app.comment.ui

import app.comment.ui2.CommentEditorState

class ToggleAction(
    private val onToggle: (Boolean) -> Unit,
    private val editor: CommentEditorState,
) {
    fun toggleValue() {
        onToggle.invoke(!editor.isLiked)
    }
}
