/*
 * Returns the comment list's size for Pic media and exactly 1 for any other type.
 */
package app.comment.ui

import app.comment.ui2.CommentEditorState
import app.navigation.MediaType

class ItemCountProvider(
    private val editor: CommentEditorState,
) : () -> Int {
    override fun invoke(): Int {
        return if (editor.typeState == MediaType.Pic) editor.commentList.size else 1
    }
}
