package app.comment.ui

import androidx.compose.runtime.MutableState
import comment.CommentTarget

class DismissAction(
    private val showPanel: MutableState<Boolean>,
    private val selected: MutableState<CommentTarget?>,
) {
    /**
     * Hides the panel, then clears the selection, through MomentDetailScreen helpers.
     */
    fun dismiss() {
        MomentDetailScreen.setShowPanel(showPanel, false)
        MomentDetailScreen.setSelected(selected, null)
    }
}
