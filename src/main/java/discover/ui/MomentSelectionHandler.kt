/*
 * Stores the chosen CommentItem in shared state and sets the edit-more flag to true, so
 * composables reading either state see the new selection.
 */
package discover.ui

import androidx.compose.runtime.MutableState
import app.moment.CommentItem

internal class MomentSelectionHandler(
    private val momentState: MutableState<CommentItem?>,
    private val editMoreVisible: MutableState<Boolean>
) : (CommentItem) -> Unit {
    fun handleMoment(moment: CommentItem) {
        momentState.value = moment
        editMoreVisible.value = true
    }

    override fun invoke(moment: CommentItem) = handleMoment(moment)
}
