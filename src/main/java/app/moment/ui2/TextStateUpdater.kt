/*
 * Wraps CommentPanelContent.updateMomentId as a one-argument callback bound to a fixed
 * MutableState, passing each received string through.
 */
package app.moment.ui2

import androidx.compose.runtime.MutableState

internal class TextStateUpdater(private val state: MutableState<String>) : Function1<String, Unit> {

    fun updateText(text: String) = CommentPanelContent.updateMomentId(state, text)

    override fun invoke(p1: String) = updateText(p1)
}
