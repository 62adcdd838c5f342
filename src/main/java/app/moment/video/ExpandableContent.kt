/*
 * Renders the moment body for the view model's user and content. Its expanded flag lives in a
 * shared state that the body's click callback overwrites.
 */
package app.moment.video

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class ExpandableContent(
    private val viewModel: MomentVideoViewModel,
    private val isContentExpand: MutableState<Boolean>
) {
    @Composable
    fun Content() {
        val user = viewModel.params.user
        val content = viewModel.params.content
        val isExpand = isContentExpand.value
        // Remembered without keys, so the same lambda is reused across recompositions.
        val onClick: (Boolean) -> Unit = remember {
            { expand: Boolean -> isContentExpand.value = expand }
        }
        MomentVideoContent.MomentBody(
            user = user,
            content = content,
            isExpand = isExpand,
            onClick = onClick
        )
    }
}
