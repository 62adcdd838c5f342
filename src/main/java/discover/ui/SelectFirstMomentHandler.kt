/*
 * Stores the chosen CommentItem in the shared momentState and sets editMoreVisible to true. It
 * writes the moment before the flag, and each call replaces the previous moment.
 */
package discover.ui

import androidx.compose.runtime.MutableState
import app.moment.CommentItem

class SelectFirstMomentHandler(
    private val momentState: MutableState<CommentItem?>,
    private val editMoreVisible: MutableState<Boolean>,
) :
    (CommentItem) -> Unit {
    override fun invoke(moment: CommentItem) = selectMoment(moment)

    fun selectMoment(moment: CommentItem) {
        // 记住选中的动态，并显示“编辑更多”
        momentState.value = moment
        editMoreVisible.value = true
    }
}
