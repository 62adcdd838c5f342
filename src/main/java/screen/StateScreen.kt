package screen

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.state.LoadingStateContainer
import app.ui.state.ScreenState

/**
 * [LoadingStateContainer] whose empty state draws the caller's [emptyContent] instead of the
 * "no data" text.
 */
@Composable
fun StateScreen(
    modifier: Modifier = Modifier,
    state: ScreenState,
    emptyContent: @Composable () -> Unit,
    onRetry: () -> Unit = {},
    content: @Composable () -> Unit,
) {
    if (state == ScreenState.EmptyState) {
        Box(modifier) { emptyContent() }
    } else {
        LoadingStateContainer(modifier = modifier, state = state, onRetry = onRetry, content = content)
    }
}
