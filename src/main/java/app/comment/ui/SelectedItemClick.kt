/*
 * Zero-argument click handler that passes the uid of the editor state's reply target to
 * onSelected, and does nothing while no target is set.
 */
package app.comment.ui

import app.comment.ui2.CommentEditorState

internal class SelectedItemClick(
    private val state: CommentEditorState,
    private val onSelected: (Int) -> Unit,
) : Function0<Unit> {
    public fun notifySelected() {
        val selectedUid = state.replyToState
        if (selectedUid != null) {
            onSelected(selectedUid.uid)
        }
    }

    override operator fun invoke() {
        notifySelected()
    }
}
