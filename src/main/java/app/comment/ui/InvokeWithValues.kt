/*
 * Sends the editor's media type and the pager's current page to callback, both read at the moment
 * of the call.
 */
package app.comment.ui

import androidx.compose.foundation.pager.PagerState
import app.comment.ui2.CommentEditorState
import app.navigation.MediaType

class InvokeWithValues(
    private val callback: (MediaType, Int) -> Unit,
    private val editor: CommentEditorState,
    private val pager: PagerState,
) {
    fun invokeCallback() {
        callback.invoke(editor.typeState, pager.currentPage)
    }
}
